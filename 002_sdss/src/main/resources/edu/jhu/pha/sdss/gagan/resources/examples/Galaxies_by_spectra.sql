-- Galaxies with a measured spectrum and
-- redshift.
SELECT p.objID, s.z
FROM Galaxy p, SpecObj s
WHERE p.objID = s.bestObjID
  AND s.specClass = dbo.fSpecClass('GALAXY')
