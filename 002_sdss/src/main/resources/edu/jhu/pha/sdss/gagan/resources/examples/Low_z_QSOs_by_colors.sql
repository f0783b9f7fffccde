-- Low-redshift quasar candidates by
-- their colours.
SELECT objID, u, g, r
FROM Star
WHERE u - g < 0.4
  AND g - r < 0.7
  AND r < 20
