/*
 * Raw field and array memory access through sun.misc.Unsafe. Floating-point values travel as their
 * IEEE bit patterns through int and long access, while bytes and booleans go through MemoryUtil
 * helpers picked by its ALIGNED flag.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemory extends UnsafeAccessor {
   @Override
   public final double getDouble(Object target, long offset) {
      // Reading the long and reinterpreting its bits gives back exactly the double stored by
      // putDouble.
      return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
   }

   @Override
   public final float getFloat(Object target, long offset) {
      return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
   }

   @Override
   public final void putBoolean(Object target, long offset, boolean value) {
      byte encoded;
      // true is stored as byte 1 and false as 0, so putBoolean(target, offset, true) writes 1.
      if (value) {
         encoded = 1;
      } else {
         encoded = 0;
      }

      if (MemoryUtil.ALIGNED) {
         MemoryUtil.putByteAligned(target, offset, encoded);
      } else {
         MemoryUtil.putByteUnaligned(target, offset, encoded);
      }
   }

   @Override
   public final void putByte(Object target, long offset, byte value) {
      if (MemoryUtil.ALIGNED) {
         MemoryUtil.putByteAligned(target, offset, value);
      } else {
         MemoryUtil.putByteUnaligned(target, offset, value);
      }
   }

   @Override
   public final void putDouble(Object target, long offset, double value) {
      // doubleToLongBits folds all NaN values into one bit pattern before the store.
      long bits = Double.doubleToLongBits(value);
      this.unsafe.putLong(target, offset, bits);
   }

   @Override
   public final void putFloat(Object target, long offset, float value) {
      int bits = Float.floatToIntBits(value);
      this.unsafe.putInt(target, offset, bits);
   }

   @Override
   public final boolean getBoolean(Object target, long offset) {
      boolean result;
      if (MemoryUtil.ALIGNED) {
         result = MemoryUtil.getBooleanAligned(target, offset);
      } else {
         result = MemoryUtil.getBooleanUnaligned(target, offset);
      }

      return result;
   }

   public UnsafeMemory(Unsafe unsafe) {
      super(unsafe);
   }
}
