-- Galaxies whose centres are bluer
-- than the whole.
SELECT objID, fiberMag_u, fiberMag_g, u, g
FROM Galaxy
WHERE fiberMag_u - fiberMag_g < u - g - 0.1
