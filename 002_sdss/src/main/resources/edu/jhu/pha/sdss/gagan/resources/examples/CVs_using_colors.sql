-- Cataclysmic variable candidates by
-- their colours.
SELECT objID, u, g, r, i
FROM Star
WHERE u - g < 0.45
  AND g - r < 0.7
  AND r - i > 0.3
