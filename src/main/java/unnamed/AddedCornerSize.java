/*
 * Computes a size as the inner calculator's result plus a fixed offset, never below zero. The
 * constructor flattens nested instances: wrapping an AddedCornerSize adds the offsets and keeps
 * only the innermost calculator, so offset 2 around (offset 3 around X) becomes offset 5 around X.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AddedCornerSize implements ItemSizeCalculator {
    public final ItemSizeCalculator inner;
    public final float offset;

    public AddedCornerSize(float f, ItemSizeCalculator itemSizeCalculator) {
        while (itemSizeCalculator instanceof AddedCornerSize) {
            f += ((AddedCornerSize) itemSizeCalculator).offset;
            itemSizeCalculator = ((AddedCornerSize) itemSizeCalculator).inner;
        }
        this.inner = itemSizeCalculator;
        this.offset = f;
    }

    @Override
    public final float computeSize(RectF rectF) {
        // Negative results clamp to zero. Example: inner 4 and offset -6 give 0, not -2.
        return Math.max(0.0f, this.inner.computeSize(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddedCornerSize)) {
            return false;
        }
        AddedCornerSize addedCornerSize = (AddedCornerSize) obj;
        // Compares the flattened inner and summed offset, so two chains with equal totals over
        // equal inners are equal; hashCode hashes the same pair.
        return this.inner.equals(addedCornerSize.inner) && this.offset == addedCornerSize.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.inner, Float.valueOf(this.offset)});
    }
}
