/*
 * Protocol buffer message with one repeated field of settings messages. Builders come from
 * newBuilder, and the static initializer registers the default instance. dynamicMethod serves
 * schema info, instances, builders and a lazily built parser.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListMessage extends GeneratedMessage {
   private static final ListMessage defaultInstance;
   private static volatile Parser parser;
   /**
    * Holds the shared empty immutable list until the first write replaces it with a mutable copy.
    */
   private ProtobufList items;

   public ListMessage() {
      ProtobufList empty = ObjectArrayList.EMPTY_LIST;
      this.items = empty;
   }

   public static ItemListBuilder newBuilder() {
      return (ItemListBuilder)defaultInstance.createBuilder();
   }

   public static ListMessage getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Code 1 returns byte 1, 3 schema info naming SettingsMessage, 4 a fresh message, 5 an
      // ItemListBuilder, 6 the default instance and 7 the parser; code 2 and any other code throw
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
                           synchronized (ListMessage.class) {
                              current = parser;
                              // The second read inside the lock stops two threads that both saw
                              // null from each building a parser.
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
                  return new ItemListBuilder(defaultInstance);
               }
            } else {
               return new ListMessage();
            }
         } else {
            Object[] objects = new Object[]{"", SettingsMessage.class};
            return new MessageInfo(defaultInstance, "", objects);
         }
      } else {
         return (byte)1;
      }
   }

   public final List getItems() {
      return this.items;
   }

   public final void addAllItems(ArrayList values) {
      ProtobufList current = this.items;
      // Copy-on-write: an immutable list, such as the shared empty one, is swapped for a mutable
      // copy before values are added, so this method leaves the shared list unmodified.
      if (!((AbstractProtobufList)current).mutable) {
         this.items = StringUtils.mutableCopy(current);
      }

      Lists.addAll(values, this.items);
   }

   static {
      ListMessage instance = new ListMessage();
      defaultInstance = instance;
      GeneratedMessage.registerDefaultInstance(ListMessage.class, instance);
   }
}
