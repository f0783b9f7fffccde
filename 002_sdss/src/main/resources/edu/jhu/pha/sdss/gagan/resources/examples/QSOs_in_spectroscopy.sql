-- Quasars found by spectroscopy, with a
-- confident redshift.
SELECT specObjID, z, zConf
FROM SpecObj
WHERE specClass = dbo.fSpecClass('QSO')
  AND zConf > 0.35
