-- A random sample of the data: every
-- object whose ID ends in 7.
SELECT TOP 100 objID, r
FROM PhotoObj
WHERE objID % 10 = 7
