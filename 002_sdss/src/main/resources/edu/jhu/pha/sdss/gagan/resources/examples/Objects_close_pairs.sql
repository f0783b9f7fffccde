-- Close pairs of galaxies from the
-- Neighbors table.
SELECT n.objID, n.neighborObjID, n.distance
FROM Neighbors n, Galaxy g
WHERE n.objID = g.objID
  AND n.neighborType = 3
  AND n.distance < 0.05
