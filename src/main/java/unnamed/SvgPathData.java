/*
 * Serves two roles over the same four fields. As a scanner it walks a trimmed string, with pos as
 * the cursor and length as its size, and offers small parsers for numbers, flags, lengths with
 * units, quoted strings and tokens that consume input only when they succeed. As a PathConsumer it
 * records path commands: pos counts op bytes in data and length counts floats in values. replay
 * later feeds the recorded commands to another consumer in order.
 */
package unnamed;

import java.util.Locale;

/**
 * Used either as a scanner over a string (data holds the text, values the number parser)
 * or as a path recorder (data holds the op codes, values the coordinates).
 */
public class SvgPathData implements PathConsumer {

   /**
    * Scanner: index of the next unread character. Recorder: number of op bytes stored.
    */
   public int pos;
   /**
    * Scanner: length of the trimmed text. Recorder: number of coordinate floats stored.
    */
   public int length;
   public Object values;
   public Object data;


   /**
    * Leaves every field unset; data and values must hold a byte[] and a float[] before any
    * recording call.
    */
   public SvgPathData() {}

   /**
    * Trimming means leading and trailing whitespace never reach the parsers, and isAtEnd is true
    * right after the last non-blank character.
    */
   public SvgPathData(String source) {
      this.pos = 0;
      this.length = 0;
      this.values = new FloatParser();
      String trimmed = source.trim();
      this.data = trimmed;
      this.length = trimmed.length();
   }

   /**
    * True only for space, line feed, carriage return and tab.
    */
   public static boolean isWhitespace(int ch) {
      boolean result;
      if(ch != 32 && ch != 10 && ch != 13 && ch != 9) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public void moveTo(float x0, float y0) {
      // Each command writes its op byte first, then reserves room and appends its floats, so op
      // order in data matches float order in values.
      this.appendOp((byte)0);
      this.ensureCapacity(2);
      float[] coords = (float[])this.values;
      int index = this.length;
      this.length = index + 1;
      coords[index] = x0;
      this.length = index + 2;
      coords[index + 1] = y0;
   }

   @Override
   public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
      this.appendOp((byte)2);
      this.ensureCapacity(6);
      float[] coords = (float[])this.values;
      int index = this.length;
      this.length = index + 1;
      coords[index] = x1;
      this.length = index + 2;
      coords[index + 1] = y1;
      this.length = index + 3;
      coords[index + 2] = x2;
      this.length = index + 4;
      coords[index + 3] = y2;
      this.length = index + 5;
      coords[index + 4] = x3;
      this.length = index + 6;
      coords[index + 5] = y3;
   }

   @Override
   public void arcTo(float rx, float ry, float rotation, boolean largeArc, boolean sweep, float x, float y) {
      // Arc op codes carry bit 2 plus the large-arc (bit 1) and sweep (bit 0) flags.
      this.appendOp((byte)((largeArc ? 2 : 0) | 4 | (sweep ? 1 : 0)));
      // Five floats per arc: both radii, the rotation and the end point. The flags live only in
      // the op byte; largeArc true with sweep false gives 4|2 = 6.
      this.ensureCapacity(5);
      float[] coords = (float[])this.values;
      int index = this.length;
      this.length = index + 1;
      coords[index] = rx;
      this.length = index + 2;
      coords[index + 1] = ry;
      this.length = index + 3;
      coords[index + 2] = rotation;
      this.length = index + 4;
      coords[index + 3] = x;
      this.length = index + 5;
      coords[index + 4] = y;
   }

   @Override
   public void close() {
      // Close stores an op byte with no floats, so replay does not move the float index for it.
      this.appendOp((byte)8);
   }

   @Override
   public void quadTo(float x1, float y1, float x2, float y2) {
      this.appendOp((byte)3);
      this.ensureCapacity(4);
      float[] coords = (float[])this.values;
      int index = this.length;
      this.length = index + 1;
      coords[index] = x1;
      this.length = index + 2;
      coords[index + 1] = y1;
      this.length = index + 3;
      coords[index + 2] = x2;
      this.length = index + 4;
      coords[index + 3] = y2;
   }

   @Override
   public void lineTo(float x0, float y0) {
      this.appendOp((byte)1);
      this.ensureCapacity(2);
      float[] coords = (float[])this.values;
      int index = this.length;
      this.length = index + 1;
      coords[index] = x0;
      this.length = index + 2;
      coords[index + 1] = y0;
   }

   public void appendOp(byte op) {
      // pos is also the write index, so a full op array is doubled before the byte is stored.
      if(this.pos == ((byte[])this.data).length) {
         byte[] grown = new byte[((byte[])this.data).length * 2];
         System.arraycopy(this.data, 0, grown, 0, ((byte[])this.data).length);
         this.data = grown;
      }

      ((byte[])this.data)[this.pos++] = op;
   }

   /**
    * Advances first and returns the character at the new position, the one after the current. On
    * "ab" at pos 0 it returns 'b' and leaves pos at 1. At the last character it returns -1, and
    * once pos equals length it no longer moves.
    */
   public int nextChar() {
      if(this.pos == this.length) {
         return -1;
      } else {
         ++this.pos;
         int ch;
         if(this.pos < this.length) {
            ch = ((String)this.data).charAt(this.pos);
         } else {
            ch = -1;
         }

         return ch;
      }
   }

   /**
    * A null previous skips parsing and returns null, so a chain of calls stops at the first
    * failure. Only a '0' or '1' after optional comma and whitespace is consumed; anything else
    * returns null, with the separator already skipped.
    */
   public Boolean parseBoolean(Object previous) {
      if(previous != null) {
         this.skipCommaWsp();
         if(this.pos != this.length) {
            char ch = ((String)this.data).charAt(this.pos);
            if(ch == 48 || ch == 49) {
               ++this.pos;
               return Boolean.valueOf(ch == 49);
            }
         }
      }

      return null;
   }

   /**
    * A NaN previous value passes through, so callers can chain number reads and check only the
    * last result.
    */
   public float parseOptionalFloat(float previous) {
      float result;
      if(Float.isNaN(previous)) {
         result = Float.NaN;
      } else {
         this.skipCommaWsp();
         result = this.parseFloatValue();
      }

      return result;
   }

   public boolean consumeChar(char expected) {
      boolean found;
      if(this.pos < this.length && ((String)this.data).charAt(this.pos) == expected) {
         found = true;
      } else {
         found = false;
      }

      if(found) {
         ++this.pos;
      }

      return found;
   }

   /**
    * The bound check keeps substring inside the text: with length 5, pos 3 and "abc", 3 > 2, so
    * the match fails without an exception.
    */
   public boolean consumeString(String expected) {
      int expectedLength = expected.length();
      boolean found;
      if(this.pos <= this.length - expectedLength && ((String)this.data).substring(this.pos, this.pos + expectedLength).equals(expected)) {
         found = true;
      } else {
         found = false;
      }

      if(found) {
         this.pos += expectedLength;
      }

      return found;
   }

   /**
    * Doubles the float array when length plus extra would pass its size; the caller writes its
    * floats right after.
    */
   public void ensureCapacity(int extra) {
      float[] coords = (float[])this.values;
      if(coords.length < this.length + extra) {
         float[] grown = new float[coords.length * 2];
         System.arraycopy(coords, 0, grown, 0, coords.length);
         this.values = grown;
      }

   }

   public boolean isAtEnd() {
      boolean atEnd;
      if(this.pos == this.length) {
         atEnd = true;
      } else {
         atEnd = false;
      }

      return atEnd;
   }

   /**
    * Walks the op bytes in order with a separate float index, advancing it by 2 for move and line,
    * 6 for cubic, 4 for quad, 5 for arc and 0 for close. Any op other than 0, 1, 2, 3 and 8 is
    * read as an arc, with bit 1 as largeArc and bit 0 as sweep, so op 5 is a small arc with sweep
    * set.
    */
   public void replay(PathConsumer consumer) {
      int index = 0;

      for(int i = 0; i < this.pos; ++i) {
         byte op = ((byte[])this.data)[i];
         int next;
         if(op != 0) {
            if(op != 1) {
               if(op != 2) {
                  if(op != 3) {
                     if(op != 8) {
                        boolean sweep;
                        boolean largeArc;
                        label58: {
                           sweep = true;
                           if((op & 2) != 0) {
                              largeArc = true;
                           } else {
                              largeArc = false;
                           }

                           if((op & 1) != 0) {
                              break label58;
                           }

                           sweep = false;
                        }

                        float rx = ((float[])this.values)[index];
                        float ry = ((float[])this.values)[index + 1];
                        float rotation = ((float[])this.values)[index + 2];
                        float x = ((float[])this.values)[index + 3];
                        float y = ((float[])this.values)[index + 4];
                        consumer.arcTo(rx, ry, rotation, largeArc, sweep, x, y);
                        index += 5;
                     } else {
                        consumer.close();
                     }
                  } else {
                     float x1 = ((float[])this.values)[index];
                     float y1 = ((float[])this.values)[index + 1];
                     next = index + 2;
                     float x2 = ((float[])this.values)[next];
                     float y2 = ((float[])this.values)[next + 1];
                     index = next + 2;
                     consumer.quadTo(x1, y1, x2, y2);
                  }
               } else {
                  float x1 = ((float[])this.values)[index];
                  float y1 = ((float[])this.values)[index + 1];
                  float x2 = ((float[])this.values)[index + 2];
                  float y2 = ((float[])this.values)[index + 3];
                  float x3 = ((float[])this.values)[index + 4];
                  float y3 = ((float[])this.values)[index + 5];
                  consumer.cubicTo(x1, y1, x2, y2, x3, y3);
                  index += 6;
               }
            } else {
               float x0 = ((float[])this.values)[index];
               next = index + 1;
               index = next + 1;
               consumer.lineTo(x0, ((float[])this.values)[next]);
            }
         } else {
            float x0 = ((float[])this.values)[index];
            next = index + 1;
            index = next + 1;
            consumer.moveTo(x0, ((float[])this.values)[next]);
         }
      }

   }

   /**
    * Returns the current character as an Integer and moves past it, or null at the end.
    */
   public Integer parseCharCode() {
      Integer result;
      if(this.pos == this.length) {
         result = null;
      } else {
         String text = (String)this.data;
         int current = this.pos++;
         result = Integer.valueOf(text.charAt(current));
      }

      return result;
   }

   /**
    * Parses from pos to length with the shared FloatParser, and moves pos to where the parser
    * stopped only when a number was found; on NaN, pos stays put.
    */
   public float parseFloatValue() {
      FloatParser parser = (FloatParser)this.values;
      float value = parser.parseNumber(this.pos, this.length, (String)this.data);
      if(!Float.isNaN(value)) {
         this.pos = parser.position;
      }

      return value;
   }

   /**
    * A number with no recognised unit gets unit 1, the same as px, so "12" and "12px" both give 1
    * and "12em" gives 2; with no number, null is returned.
    */
   public ShapePoint parseLengthValue() {
      float value = this.parseFloatValue();
      ShapePoint result;
      if(Float.isNaN(value)) {
         result = null;
      } else {
         int unit = this.parseUnitCode();
         if(unit == 0) {
            result = new ShapePoint(1, value);
         } else {
            result = new ShapePoint(unit, value);
         }
      }

      return result;
   }

   /**
    * Needs a single or double quote at pos and scans with nextChar for the same quote. On "'ab'"
    * the scan stops at index 3, pos moves to 4 and "ab" is returned without the quotes; with no
    * closing quote, pos is restored and null is returned.
    */
   public String parseQuotedString() {
      String text = (String)this.data;
      if(this.isAtEnd()) {
         return null;
      }

      int start = this.pos;
      char quote = text.charAt(start);
      if(quote != 39 && quote != 34) {
         return null;
      }

      int ch = this.nextChar();
      while(ch != -1 && ch != quote) {
         ch = this.nextChar();
      }

      if(ch == -1) {
         this.pos = start;
         return null;
      }

      ++this.pos;
      return text.substring(start + 1, this.pos - 1);
   }

   /**
    * A token runs up to the next space or other whitespace character, because whitespace is not
    * allowed.
    */
   public String parseToken() {
      return this.parseUntil(' ', false);
   }

   /**
    * Returns null without moving when at the end, when the first character is the terminator, or
    * when it is whitespace that is not allowed. Otherwise it stops before the terminator or the
    * disallowed whitespace and leaves that character unread.
    */
   public String parseUntil(char terminator, boolean allowWhitespace) {
      String text = (String)this.data;
      if(!this.isAtEnd()) {
         char first = text.charAt(this.pos);
         if((allowWhitespace || !isWhitespace(first)) && first != terminator) {
            int start = this.pos;
            for(int ch = this.nextChar(); ch != -1 && ch != terminator && (allowWhitespace || !isWhitespace(ch)); ch = this.nextChar()) {}

            return text.substring(start, this.pos);
         }
      }

      return null;
   }

   /**
    * Returns 0 and leaves pos alone when no unit is recognised. '%' gives 9 and consumes one
    * character. Other units need two characters left and are matched case-insensitively, so "CM"
    * gives 5 and moves pos by 2.
    */
   public int parseUnitCode() {
      String text = (String)this.data;
      if(this.isAtEnd()) {
         return 0;
      }

      char first = text.charAt(this.pos);
      int start = this.pos;
      if(first == 37) {
         this.pos = start + 1;
         return 9;
      }

      if(start > this.length - 2) {
         return 0;
      }

      int end = start + 2;

      try {
         // Unit codes: px 1, em 2, ex 3, in 4, cm 5, mm 6, pt 7, pc 8 (percent is 9, above).
         int unit = java.util.Arrays.asList("px", "em", "ex", "in", "cm", "mm", "pt", "pc").indexOf(text.substring(start, end).toLowerCase(Locale.US)) + 1;
         // indexOf gives -1 for unknown text, so unit 0 means no match; the thrown exception is
         // caught below and becomes a return of 0.
         if(unit == 0) {
            throw new IllegalArgumentException();
         }
         this.pos += 2;
         return unit;
      } catch (IllegalArgumentException e) {
         return 0;
      }
   }

   /**
    * Works like parseFloatValue, but first skips whitespace and at most one comma, which stay
    * consumed even if no number follows.
    */
   public float parseOptionalNumber() {
      this.skipCommaWsp();
      FloatParser parser = (FloatParser)this.values;
      float value = parser.parseNumber(this.pos, this.length, (String)this.data);
      if(!Float.isNaN(value)) {
         this.pos = parser.position;
      }

      return value;
   }

   /**
    * Skips whitespace, then at most one comma and the whitespace after it; returns true only when
    * a comma was consumed, so ",," leaves the second comma unread.
    */
   public boolean skipCommaWsp() {
      this.skipWsp();
      boolean skipped;
      if(this.pos == this.length) {
         skipped = false;
      } else {
         if(((String)this.data).charAt(this.pos) != 44) {
            skipped = false;
         } else {
            ++this.pos;
            this.skipWsp();
            skipped = true;
         }

         return skipped;
      }

      return skipped;
   }

   public void skipWsp() {
      while(this.pos < this.length && isWhitespace(((String)this.data).charAt(this.pos))) {
         ++this.pos;
      }

   }
}
