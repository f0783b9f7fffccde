-- Galaxies meeting several colour and
-- size criteria at once.
SELECT objID, g, r, i, petroR50_r
FROM Galaxy
WHERE g - r > 0.5
  AND r - i < 0.6
  AND petroR50_r > 1.5
  AND r < 21
