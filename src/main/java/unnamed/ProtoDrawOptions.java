/*
 * Generated message with a width, fill and stroke paints and an anti-alias flag, whose presence is
 * tracked as bits in bitField0. A single default instance is registered when the class loads.
 * dynamicMethod hands the message runtime what it asks for: new instances, builders, the default
 * instance and a lazily created shared parser.
 */
package unnamed;

public final class ProtoDrawOptions extends GeneratedMessage {

   private static volatile Parser PARSER;
   private static final ProtoDrawOptions DEFAULT_INSTANCE = new ProtoDrawOptions();
   /**
    * Presence bits: 1 width, 2 fill, 4 stroke, 8 antiAlias; each setter sets its bit, and nothing
    * here clears one.
    */
   private int bitField0;
   private int width;
   private ProtoPaint fill;
   private ProtoPaint stroke;
   private boolean antiAlias;


   static {
      GeneratedMessage.registerDefaultInstance(ProtoDrawOptions.class, DEFAULT_INSTANCE);
   }

   public ProtoDrawOptions() {}

   public static ProtoDrawOptionsBuilder newBuilder() {
      return (ProtoDrawOptionsBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public final void setWidth(int width) {
      this.bitField0 |= 1;
      this.width = width;
   }

   public final void setFill(ProtoPaint fill) {
      this.fill = fill;
      this.bitField0 |= 2;
   }

   public final void setStroke(ProtoPaint stroke) {
      this.stroke = stroke;
      this.bitField0 |= 4;
   }

   public final void setAntiAlias(boolean antiAlias) {
      this.bitField0 |= 8;
      this.antiAlias = antiAlias;
   }

   @Override
   public final Object dynamicMethod(int codeWord) {
      Object result;
      ProtoDrawOptions instance;
      // The code is shifted down by one, so codeWord 1 gives the byte 1, 3 the MessageInfo, 4 a
      // new empty message, 5 a builder, 6 the default instance and 7 the parser; any other code, 2
      // included, reaches throw null and raises a NullPointerException.
      switch(codeWord - 1) {
      case 0:
         result = Byte.valueOf((byte)1);
         break;
      case 2:
         Object[] fields = new Object[]{"", "", "", "", ""};
         instance = DEFAULT_INSTANCE;
         result = new MessageInfo(instance, "", fields);
         break;
      case 3:
         result = new ProtoDrawOptions();
         break;
      case 4:
         result = new ProtoDrawOptionsBuilder(DEFAULT_INSTANCE);
         break;
      case 5:
         result = DEFAULT_INSTANCE;
         break;
      case 6:
         // Double-checked locking: the volatile field is read once without the lock and again
         // inside it, so concurrent first calls create only one parser.
         Parser parser = PARSER;
         if(parser == null) {
            synchronized(ProtoDrawOptions.class) {
               parser = PARSER;
               if(parser == null) {
                  parser = new LazyMessageParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         result = parser;
         break;
      default:
         throw null;
      }

      return result;
   }

   public final boolean hasWidth() {
      return (this.bitField0 & 1) != 0;
   }

   public final int getWidth() {
      return this.width;
   }

   /**
    * An unset fill returns the default ProtoPaint instead of null, and getStroke does the same for
    * stroke.
    */
   public final ProtoPaint getFill() {
      return this.fill == null?ProtoPaint.getDefaultInstance():this.fill;
   }

   public final boolean hasStroke() {
      return (this.bitField0 & 4) != 0;
   }

   public final ProtoPaint getStroke() {
      return this.stroke == null?ProtoPaint.getDefaultInstance():this.stroke;
   }

   public final boolean hasAntiAlias() {
      return (this.bitField0 & 8) != 0;
   }

   public final boolean getAntiAlias() {
      return this.antiAlias;
   }
}
