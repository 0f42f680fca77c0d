/*
 * Paint holding one packed color int, with shared BLACK and TRANSPARENT constants; TRANSPARENT is
 * zero in every bit.
 */
package unnamed;

public final class SolidColor extends SvgPaint {

   public static final SolidColor BLACK = new SolidColor(-16777216);
   public static final SolidColor TRANSPARENT = new SolidColor(0);
   public final int value;

   public SolidColor(int value) {
      this.value = value;
   }

   @Override
   public final String toString() {
      return String.format("", Integer.valueOf(this.value));
   }
}
