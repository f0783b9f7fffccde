-- A luminous red galaxy sample.
SELECT objID, r, g - r AS gr, petroR50_r
FROM Galaxy
WHERE r < 19.5
  AND g - r > 1.0
  AND petroR50_r < 3
