/*
 * ArrayList that calls the subclass hook onChanged after additions that change the list and after
 * sort mode changes. Its mutators are synchronized, and direction is 1 or -1, taken from the
 * reversed flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ObservableArrayList extends ArrayList {
   public SortMode mode;
   public boolean reversed;
   public int direction;

   public ObservableArrayList() {
      this.mode = SortMode.None;
      this.direction = 1;
   }

   public ObservableArrayList(int capacity) {
      super(capacity);
      this.mode = SortMode.None;
      this.direction = 1;
   }

   public ObservableArrayList(Collection items) {
      super(items);
      this.mode = SortMode.None;
      this.direction = 1;
   }

   @Override
   public final synchronized boolean add(Object item) {
      boolean added = super.add(item);
      // ArrayList.add returns true, so each successful add notifies.
      if (added) {
         this.onChanged();
      }

      return added;
   }

   @Override
   public final synchronized boolean addAll(Collection items) {
      boolean added = super.addAll(items);
      // addAll of an empty collection returns false and fires no notification.
      if (added) {
         this.onChanged();
      }

      return added;
   }

   public abstract boolean onChanged();

   public final synchronized void setMode(SortMode mode, boolean reversed) {
      // Setting the same mode and reversed flag again does nothing and does not notify; for
      // example, reversed true gives direction -1 and one onChanged call.
      if (this.mode != mode || this.reversed != reversed) {
         this.mode = mode;
         this.reversed = reversed;
         byte sign;
         if (reversed) {
            sign = -1;
         } else {
            sign = 1;
         }

         this.direction = sign;
         this.onChanged();
      }

   }
}
