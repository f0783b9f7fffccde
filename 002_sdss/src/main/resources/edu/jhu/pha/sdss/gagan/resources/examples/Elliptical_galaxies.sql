-- Elliptical galaxies: de Vaucouleurs
-- profile and red colour.
SELECT objID, fracDeV_r, g - r AS gr
FROM Galaxy
WHERE fracDeV_r > 0.8
  AND g - r > 0.7
