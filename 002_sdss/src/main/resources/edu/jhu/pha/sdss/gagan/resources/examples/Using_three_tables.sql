-- Joining three tables: imaging,
-- spectra and spectral lines.
SELECT TOP 50 p.objID, s.z, l.lineID, l.ew
FROM PhotoObj p, SpecObj s, SpecLine l
WHERE p.objID = s.bestObjID
  AND s.specObjID = l.specObjID
