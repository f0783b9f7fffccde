-- Parents that were deblended into
-- both a galaxy and a star.
SELECT DISTINCT p.objID, p.nChild
FROM PhotoObj p, PhotoObj g, PhotoObj s
WHERE g.parentID = p.objID AND g.type = 3
  AND s.parentID = p.objID AND s.type = 6
