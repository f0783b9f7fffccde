-- Counting objects by type, with
-- AND and OR.
SELECT type, count(*) AS n
FROM PhotoObj
WHERE (type = 3 OR type = 6)
  AND mode = 1
GROUP BY type
