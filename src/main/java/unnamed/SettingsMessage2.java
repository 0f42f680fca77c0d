/*
 * Protocol buffer message with a label string, a count and two booleans, with field presence
 * tracked in a bit field. The static initializer registers the default instance. dynamicMethod
 * supplies schema info, instances, WrappedMessage builders and a lazily built parser.
 */
package unnamed;

public final class SettingsMessage2 extends GeneratedMessage {
   private static final SettingsMessage2 defaultInstance;
   private static volatile Parser parser;
   /**
    * Presence bits: bit 1 is set by setLabel, 2 is tested by hasCount, 4 by hasVisible and 8 by
    * hasFlag; for example, a fresh message after only setLabel has bitField 1, and all three has
    * methods return false.
    */
   private int bitField;
   private String label = "";
   private int count;
   private boolean enabled;
   private boolean visible;

   public final void setLabel(String label) {
      // A null label throws NullPointerException before the presence bit is set.
      label.getClass();
      this.bitField |= 1;
      this.label = label;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Codes follow the same scheme as the other messages: 1 gives byte 1, 3 schema info, 4 a new
      // message, 5 a builder, 6 the default instance and 7 the parser, and anything else throws
      // NullPointerException.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     if (index != 6) {
                        throw null;
                     } else {
                        // Parser is created lazily with double-checked locking.
                        Parser current = parser;
                        if (current == null) {
                           synchronized (SettingsMessage2.class) {
                              current = parser;
                              if (current == null) {
                                 current = new LazyMessageParser(defaultInstance);
                                 parser = current;
                              }
                           }
                        }
                        return current;
                     }
                  } else {
                     return defaultInstance;
                  }
               } else {
                  return new WrappedMessage(defaultInstance);
               }
            } else {
               return new SettingsMessage2();
            }
         } else {
            Object[] objects = new Object[]{"", "", "", "", ""};
            return new MessageInfo(defaultInstance, "", objects);
         }
      } else {
         return (byte)1;
      }
   }

   public final String getLabel() {
      return this.label;
   }

   public final boolean hasCount() {
      boolean result;
      // Presence comes from bit 2 alone, independent of the count's value, so a zero count can
      // still report true.
      if ((this.bitField & 2) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final boolean hasVisible() {
      boolean result;
      if ((this.bitField & 4) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isVisible() {
      return this.visible;
   }

   public final boolean hasFlag() {
      boolean result;
      if ((this.bitField & 8) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final int getCount() {
      return this.count;
   }

   static {
      SettingsMessage2 instance = new SettingsMessage2();
      defaultInstance = instance;
      GeneratedMessage.registerDefaultInstance(SettingsMessage2.class, instance);
   }
}
