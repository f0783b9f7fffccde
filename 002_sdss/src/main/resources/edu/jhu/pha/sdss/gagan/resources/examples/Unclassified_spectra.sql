-- Spectra whose class is unknown.
SELECT specObjID, z, zConf, specClass
FROM SpecObj
WHERE specClass = dbo.fSpecClass('UNKNOWN')
