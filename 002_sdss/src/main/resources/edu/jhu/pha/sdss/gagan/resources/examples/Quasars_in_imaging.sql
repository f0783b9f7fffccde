-- Quasar candidates in the imaging:
-- UV-excess point sources.
SELECT objID, u, g, r
FROM PhotoObj
WHERE type = dbo.fPhotoType('Star')
  AND u - g < 0.6
  AND r < 20.5
