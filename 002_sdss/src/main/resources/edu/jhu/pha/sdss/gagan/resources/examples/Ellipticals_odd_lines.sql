-- Elliptical galaxies with emission
-- lines.
SELECT DISTINCT p.objID, l.lineID, l.ew
FROM Galaxy p, SpecObj s, SpecLine l
WHERE p.objID = s.bestObjID
  AND s.specObjID = l.specObjID
  AND p.fracDeV_r > 0.8 AND l.ew > 10
