-- Extremely red galaxies.
SELECT objID, g, r, i
FROM Galaxy
WHERE g - r > 1.2
  AND r - i > 0.5
