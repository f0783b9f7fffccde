-- Objects within a cone, using the unit
-- vectors cx, cy, cz.
SELECT objID, ra, dec
FROM PhotoObj
WHERE (cx * 0.0 + cy * 0.0 + cz * 1.0) > -1
  AND cz BETWEEN -0.01 AND 0.01
  AND ra BETWEEN 179 AND 181
