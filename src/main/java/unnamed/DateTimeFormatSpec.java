/*
 * Formats a date or time argument with a single t conversion character. z builds "%" plus the
 * option flags plus T or t plus the conversion character, e.g. "%TY" for an upper-case Y, and
 * formats the value with FormatConstants.LOCALE. Values of other types are handed to
 * androidx.emoji2.text.n.h with a bare "%t" pattern instead.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class DateTimeFormatSpec extends androidx.datastore.preferences.protobuf.i {
   public final DateTimeConversion conversion;

   public DateTimeFormatSpec(FormatOptions options, int index, DateTimeConversion conversion) {
      super(options, index);
      this.conversion = conversion;
      StringBuilder pattern = new StringBuilder("%");
      options.appendFlags(pattern);
      pattern.append(options.isUpperCase() ? 'T' : 't').append(conversion.character);
   }

   @Override
   public final void z(androidx.emoji2.text.n target, Object value) {
      FormatOptions options = (FormatOptions)this.b;
      StringBuilder output = (StringBuilder)target.g_2;
      String pattern;
      // Only Date, Calendar and Long take the flag-aware path that String.format accepts for t
      // conversions.
      if (value instanceof Date || value instanceof Calendar || value instanceof Long) {
         StringBuilder builder = new StringBuilder("%");
         options.appendFlags(builder);
         pattern = builder.append(options.isUpperCase() ? 'T' : 't').append(this.conversion.character).toString();
         output.append(String.format(FormatConstants.LOCALE, pattern, value));
      } else {
         // Other values drop the flags and case, always using lower-case t with the conversion
         // character.
         char character = this.conversion.character;
         pattern = "%t" + character;
         androidx.emoji2.text.n.h(output, value, pattern);
      }

   }
}
