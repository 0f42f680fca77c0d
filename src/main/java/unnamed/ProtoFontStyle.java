/*
 * Generated message holding a font, a family and a style, with a default instance registered when
 * the class loads. dynamicMethod uses the same code mapping as the other generated messages, with
 * a ForwardingBuilderAdapter as its builder and a parser created once under the class lock.
 */
package unnamed;

public final class ProtoFontStyle extends GeneratedMessage {

   private static volatile Parser PARSER;
   private static final ProtoFontStyle DEFAULT_INSTANCE = new ProtoFontStyle();
   private int bitField0;
   private ProtoFont font;
   private String family;
   private String style;


   static {
      GeneratedMessage.registerDefaultInstance(ProtoFontStyle.class, DEFAULT_INSTANCE);
   }

   /**
    * Family and style start as non-null strings, so reading them on a fresh message never yields
    * null.
    */
   public ProtoFontStyle() {
      this.family = "";
      this.style = "";
   }

   @Override
   public final Object dynamicMethod(int codeWord) {
      Object result;
      ProtoFontStyle instance;
      switch(codeWord - 1) {
      case 0:
         result = Byte.valueOf((byte)1);
         break;
      case 2:
         Object[] fields = new Object[]{"", "", "", ""};
         instance = DEFAULT_INSTANCE;
         result = new MessageInfo(instance, "", fields);
         break;
      case 3:
         result = new ProtoFontStyle();
         break;
      case 4:
         result = new ForwardingBuilderAdapter(DEFAULT_INSTANCE);
         break;
      case 5:
         result = DEFAULT_INSTANCE;
         break;
      case 6:
         // The volatile parser is checked again inside the lock, so racing first calls build only
         // one parser.
         Parser parser = PARSER;
         if(parser == null) {
            synchronized(ProtoFontStyle.class) {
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
}
