-- The broadest spectral lines.
SELECT TOP 10 specObjID, lineID, sigma
FROM SpecLine
ORDER BY sigma DESC
