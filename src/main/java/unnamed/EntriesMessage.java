/*
 * Protocol buffer message holding a repeated list of entries and an optional options submessage.
 * Its static initializer registers a default instance. dynamicMethod answers the runtime's
 * requests for schema info, new instances, builders, the default instance and a lazily built
 * parser.
 */
package unnamed;

import java.util.List;

public final class EntriesMessage extends GeneratedMessage {
   private static final EntriesMessage defaultInstance;
   private static volatile Parser parser;
   /**
    * Starts as the shared empty immutable list, so a new message allocates no list of its own.
    */
   private ProtobufList entries;
   private int bitField;
   private OptionsMessage options;

   public EntriesMessage() {
      ProtobufList empty = ObjectArrayList.EMPTY_LIST;
      this.entries = empty;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Method codes map through index = code - 1: code 1 returns byte 1, 3 schema info, 4 a new
      // message, 5 a builder, 6 the default instance and 7 the parser; code 2 and any other code
      // end in throw null, a NullPointerException.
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
                           synchronized (EntriesMessage.class) {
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
                  return new EntriesBuilder(defaultInstance);
               }
            } else {
               return new EntriesMessage();
            }
         } else {
            Object[] objects = new Object[]{"", "", EntryItem.class, ""};
            return new MessageInfo(defaultInstance, "", objects);
         }
      } else {
         return (byte)1;
      }
   }

   public final List getEntries() {
      return this.entries;
   }

   public final OptionsMessage getOptions() {
      OptionsMessage current = this.options;
      // An unset options field reads as the options default instance instead of null.
      if (current == null) {
         current = OptionsMessage.getDefaultInstance();
      }

      return current;
   }

   static {
      EntriesMessage instance = new EntriesMessage();
      defaultInstance = instance;
      GeneratedMessage.registerDefaultInstance(EntriesMessage.class, instance);
   }
}
