/*
 * Single-method contract mapping a RectF to a float size.
 */
package unnamed;

import android.graphics.RectF;

public interface ItemSizeCalculator
{
    float computeSize(RectF rect);
}
