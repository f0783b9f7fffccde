-- Quasars with broad lines that have a
-- galaxy nearby.
SELECT DISTINCT s.specObjID, s.z
FROM SpecObj s, SpecLine l, Neighbors n
WHERE s.specObjID = l.specObjID
  AND s.specClass = 3 AND l.sigma > 20
  AND n.objID = s.bestObjID AND n.neighborType = 3
