/*
 * A callback contract for code that acts on a supplied graphics Matrix.
 */
package unnamed;

import android.graphics.Matrix;

public interface MatrixTransformer
{
    void applyMatrix(Matrix matrix);
}
