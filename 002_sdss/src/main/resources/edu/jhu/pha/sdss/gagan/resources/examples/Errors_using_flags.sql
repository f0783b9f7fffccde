-- Objects whose flags mark them
-- as saturated.
SELECT TOP 100 objID, flags
FROM PhotoObj
WHERE (flags & 262144) > 0
