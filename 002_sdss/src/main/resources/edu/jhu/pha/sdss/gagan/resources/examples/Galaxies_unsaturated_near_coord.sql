-- Unsaturated galaxies near a
-- given position.
SELECT objID, ra, dec, r
FROM Galaxy
WHERE ra BETWEEN 184 AND 186
  AND dec BETWEEN -1 AND 1
  AND (flags & 262144) = 0
