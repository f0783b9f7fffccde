-- Basic SELECT-FROM-WHERE: objects in a small
-- patch of sky.
SELECT objID, ra, dec
FROM PhotoObj
WHERE ra BETWEEN 180 AND 181
  AND dec BETWEEN -0.5 AND 0.5
