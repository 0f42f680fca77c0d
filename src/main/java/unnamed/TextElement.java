/*
 * A text element that keeps the last matrix handed to it and reports its type as "text".
 */
package unnamed;

import android.graphics.Matrix;

public final class TextElement extends Element2 implements MatrixTransformer {

    public Matrix matrix;

    @Override
    public final void applyMatrix(final Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public final String getTypeName() {
        return "text";
    }
}
