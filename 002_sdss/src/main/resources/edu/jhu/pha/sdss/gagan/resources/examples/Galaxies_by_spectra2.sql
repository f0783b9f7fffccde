-- Galaxies by spectra: strong H-alpha
-- emission.
SELECT s.specObjID, s.z, l.ew
FROM SpecObj s, SpecLine l
WHERE s.specObjID = l.specObjID
  AND s.specClass = dbo.fSpecClass('GALAXY')
  AND l.lineID = 6565 AND l.ew > 20
