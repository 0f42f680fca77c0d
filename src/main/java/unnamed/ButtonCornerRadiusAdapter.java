/*
 * An adapter whose D writes a float into a MaterialButton's R field and whose s reads it back.
 * When the value changes, D calls p() and invalidate on the button. If the button sits in a
 * MaterialButtonToggleGroup, D then also passes the truncated int value to the nearest neighbours
 * on each side through j.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ButtonCornerRadiusAdapter extends androidx.datastore.preferences.protobuf.w0 {
   @Override
   public final void D(EventListener target, float value) {
      MaterialButton button = (MaterialButton)target;
      // An unchanged value returns at once, so neither the button nor its neighbours are touched.
      if (button.R != value) {
         button.R = value;
         button.p();
         button.invalidate();
         if (button.getParent() instanceof MaterialButtonToggleGroup) {
            MaterialButtonToggleGroup group = (MaterialButtonToggleGroup)button.getParent();
            int size = (int)button.R;
            int index = group.indexOfChild(button);
            // A negative index means the group does not list the button among its children, so no
            // neighbour can be found.
            if (index < 0) {
               return;
            }

            // Nearest visible neighbours on both sides of the button.
            int previousIndex;
            // Walks outward, skipping indices for which group.e returns false.
            for(previousIndex = index - 1; previousIndex >= 0 && !group.e(previousIndex); --previousIndex) {
            }

            MaterialButton previous;
            if (previousIndex >= 0) {
               previous = (MaterialButton)group.getChildAt(previousIndex);
            } else {
               previous = null;
            }

            int childCount = group.getChildCount();
            int nextIndex;
            for(nextIndex = index + 1; nextIndex < childCount && !group.e(nextIndex); ++nextIndex) {
            }

            MaterialButton next;
            if (nextIndex < childCount) {
               next = (MaterialButton)group.getChildAt(nextIndex);
            } else {
               next = null;
            }

            if (previous == null && next == null) {
               return;
            }

            // With only one neighbour, that neighbour receives the whole truncated value.
            if (previous == null) {
               next.j(size);
            }

            if (next == null) {
               previous.j(size);
            }

            // With neighbours on both sides the value is split so the halves add back up: 5 gives
            // 2 to the previous button and 3 to the next.
            if (previous != null && next != null) {
               previous.j(size / 2);
               ++size;
               next.j(size / 2);
               return;
            }
         }
      }

   }

   @Override
   public final float s(EventListener target) {
      return ((MaterialButton)target).R;
   }
}
