-- A diameter-limited sample of galaxies.
SELECT objID, petroRad_r
FROM Galaxy
WHERE petroRad_r * 2 > 15
