-- Binary star candidates by colour:
-- blue u-g with red r-i.
SELECT objID, u - g AS ug, r - i AS ri
FROM Star
WHERE u - g < 0.8
  AND r - i > 0.6
