/*
 * A size that is a fixed number of pixels and ignores the rectangle passed to computeSize.
 * Equality and hashing depend only on px, and toString prints the value with a "px" suffix, for
 * example "12.0px".
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PixelSize implements ItemSizeCalculator {
    public final float px;

    public PixelSize(float px) {
        this.px = px;
    }

    @Override
    public float computeSize(RectF packMax) {
        return px;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PixelSize)) {
            return false;
        }

        PixelSize pixel = (PixelSize) o;

        // Compared with ==, so two NaN sizes are unequal unless they are the same instance.
        return px == pixel.px;
    }

    @Override
    public int hashCode() {
        // px is boxed to a Float and hashed as a one-element array.
        return  Arrays.hashCode(new Object[] {px});
    }

    @Override
    public String toString() {
        return px + "px";
    }
}
