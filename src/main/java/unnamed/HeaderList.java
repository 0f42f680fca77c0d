/*
 * An ArrayList without a type parameter, with two linear lookups. One finds the first element
 * whose name matches case-insensitively, and the other finds the first whose productId equals the
 * key. Both return null when nothing matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class HeaderList extends ArrayList {
   public final ActivityEntry findIgnoreCase(String name) {
      Iterator iter = iterator();

      ActivityEntry activityEntry;
      do {
         if (!iter.hasNext()) {
            return null;
         }

         // Every element is cast, so a list holding other types throws ClassCastException here.
         activityEntry = (ActivityEntry)iter.next();
      } while (activityEntry.name.compareToIgnoreCase(name) != 0);

      return activityEntry;
   }

   public final Cookie findByKey(String key) {
      Iterator iter = this.iterator();

      Cookie cookie;
      do {
         if (!iter.hasNext()) {
            return null;
         }

         cookie = (Cookie)iter.next();
      } while (!cookie.productId.equals(key));

      return cookie;
   }

   public HeaderList() {
   }

   public HeaderList(int initialCapacity) {
      super(initialCapacity);
   }
}
