-- Galaxy counts on a one-degree grid.
SELECT floor(ra) AS raCell, floor(dec) AS decCell, count(*) AS n
FROM Galaxy
GROUP BY floor(ra), floor(dec)
ORDER BY raCell, decCell
