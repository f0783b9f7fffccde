-- Galaxy counts in HTM triangles.
SELECT htmID / 1048576 AS htmCell, count(*) AS n
FROM Galaxy
GROUP BY htmID / 1048576
