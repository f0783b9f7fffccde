-- Objects that move: velocities and
-- their errors.
SELECT objID, rowv, colv, rowvErr, colvErr
FROM PhotoObj
WHERE rowv * rowv + colv * colv > 0.01
