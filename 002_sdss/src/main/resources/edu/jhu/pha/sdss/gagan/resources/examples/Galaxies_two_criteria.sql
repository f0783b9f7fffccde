-- Galaxies with two criteria: bright
-- and large.
SELECT objID, r, petroRad_r
FROM Galaxy
WHERE r < 19
  AND petroRad_r > 4
