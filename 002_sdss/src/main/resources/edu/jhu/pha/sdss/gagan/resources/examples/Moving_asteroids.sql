-- Asteroid candidates: objects with a
-- significant velocity.
SELECT objID, ra, dec, rowv, colv
FROM PhotoObj
WHERE (rowv * rowv + colv * colv) BETWEEN 0.0025 AND 1
  AND rowvErr > 0 AND colvErr > 0
