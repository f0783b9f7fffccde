-- Stars measured more than once: primary
-- objects with secondary neighbours.
SELECT n.objID, n.neighborObjID, n.distance
FROM Star s, Neighbors n
WHERE s.objID = n.objID
  AND n.neighborMode = 2
  AND n.distance < 0.01
