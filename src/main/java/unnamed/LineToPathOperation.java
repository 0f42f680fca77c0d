/*
 * Appends a line to x,y in the operation's own coordinate space: the path is mapped back by the
 * inverse of the given matrix, extended, then transformed forward again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineToPathOperation extends TransformedPath {
public float x;
public float y;

@Override
public final void transformPath(Matrix matrix, Path path) {
Matrix matrix2 = this.matrix;
matrix.invert(matrix2);
path.transform(matrix2);
path.lineTo(this.x, this.y);
path.transform(matrix);
}
}
