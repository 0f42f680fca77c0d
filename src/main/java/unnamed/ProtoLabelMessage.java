/*
 * Generated message with a label and a description string, registered with its default instance
 * when the class loads. dynamicMethod maps runtime codes to a new instance, a
 * ForwardingBuilderAdapter builder, the default instance or a shared, lazily built parser, and the
 * two getters return the strings directly.
 */
package unnamed;

public final class ProtoLabelMessage extends GeneratedMessage {

   private static volatile Parser PARSER;
   private static final ProtoLabelMessage DEFAULT_INSTANCE = new ProtoLabelMessage();
   private int bitField0;
   private String label;
   private String description;


   static {
      GeneratedMessage.registerDefaultInstance(ProtoLabelMessage.class, DEFAULT_INSTANCE);
   }

   /**
    * Both strings start non-null, so the getters never return null for a fresh message.
    */
   public ProtoLabelMessage() {
      this.label = "";
      this.description = "";
   }

   @Override
   public final Object dynamicMethod(int codeWord) {
      Object result;
      ProtoLabelMessage instance;
      // codeWord 1 yields the byte 1, and codes 3 to 7 yield the info, a new message, a builder,
      // the default instance and the parser; other codes end in a NullPointerException.
      switch(codeWord - 1) {
      case 0:
         result = Byte.valueOf((byte)1);
         break;
      case 2:
         Object[] fields = new Object[]{"", "", ""};
         instance = DEFAULT_INSTANCE;
         result = new MessageInfo(instance, "", fields);
         break;
      case 3:
         result = new ProtoLabelMessage();
         break;
      case 4:
         result = new ForwardingBuilderAdapter(DEFAULT_INSTANCE);
         break;
      case 5:
         result = DEFAULT_INSTANCE;
         break;
      case 6:
         Parser parser = PARSER;
         if(parser == null) {
            synchronized(ProtoLabelMessage.class) {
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

   public final String getLabel() {
      return this.label;
   }

   public final String getDescription() {
      return this.description;
   }

}
