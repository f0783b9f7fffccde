-- Using BETWEEN for colour ranges.
SELECT objID, g - r AS gr, r - i AS ri
FROM Galaxy
WHERE g - r BETWEEN 0.3 AND 1.1
  AND r - i BETWEEN 0.1 AND 0.5
