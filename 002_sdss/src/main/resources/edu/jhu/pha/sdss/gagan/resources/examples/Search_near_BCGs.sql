-- Objects around bright galaxies: the
-- neighbours of galaxies brighter than r = 16.
SELECT g.objID, n.neighborObjID, n.distance
FROM Galaxy g, Neighbors n
WHERE g.objID = n.objID
  AND g.r < 16
