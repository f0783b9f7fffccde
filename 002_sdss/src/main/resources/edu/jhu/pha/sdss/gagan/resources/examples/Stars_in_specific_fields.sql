-- Stars in a few chosen fields.
SELECT s.objID, s.run, s.camcol, s.field, s.r
FROM Star s
WHERE s.run = 756 AND s.camcol = 3
  AND s.field BETWEEN 100 AND 105
