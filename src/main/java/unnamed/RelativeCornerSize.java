/*
 * Corner size expressed as a fraction of the shorter side of the bounds.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class RelativeCornerSize implements ItemSizeCalculator {
  public final float percent;

  public RelativeCornerSize(float percent) {
    this.percent = percent;
  }

  @Override // unnamed.ItemSizeCalculator
  public final float computeSize(RectF bounds) {
    // For a 200 by 100 rectangle and percent 0.25, the result is 100 * 0.25 = 25.
    return Math.min(bounds.width(), bounds.height()) * this.percent;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof RelativeCornerSize)) return false;
    return this.percent == ((RelativeCornerSize) other).percent;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
  }

  @Override
  public final String toString() {
    StringBuilder sb2 = new StringBuilder();
    // Truncates toward zero, so 0.125 prints as 12%.
    sb2.append((int) (this.percent * 100.0f));
    sb2.append("%");
    return sb2.toString();
  }
}
