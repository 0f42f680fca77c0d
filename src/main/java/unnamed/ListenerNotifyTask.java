/*
 * Background task that copies the adapter's item list and asks each AppItem2 to query its size,
 * reporting through a ClickHandler in mode 2. This happens only while the adapter still holds an
 * equal list. Afterwards, on the UI thread, it signals a change on the list and, if the adapter is
 * still attached to its parent, posts a UiUpdateRunnable.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;

public final class ListenerNotifyTask extends AsyncTask<Void, Void, Void> {
   public final AppListAdapter owner;
   public final ObservableArrayList snapshot;
   public int attempts;

   public ListenerNotifyTask(AppListAdapter owner, ObservableArrayList snapshot) {
      this.owner = owner;
      this.snapshot = snapshot;
   }

   /**
    * Returns true only when the parent is an AbsListView or GridLayoutView whose adapter equals
    * the owner; a missing parent gives false.
    */
   public final boolean isAttachedToAdapter() {
      AppListAdapter owner = this.owner;
      ViewGroup parent = owner.parentView;
      if (parent != null) {
         if (parent instanceof AbsListView) {
            return ((AbsListView)parent).getAdapter().equals(owner);
         }

         if (parent instanceof GridLayoutView && ((GridLayoutView)parent).adapter.equals(owner)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final Void doInBackground(Void[] params) {
      // If the adapter's list no longer equals the snapshot, all size queries are skipped.
      if (this.snapshot.equals(this.owner.items)) {
         ClickHandler handler = new ClickHandler(2, this);
         ObservableArrayList source = this.snapshot;
         ObservableArrayList copy;
         // Copies the items and the marker while holding the source list's lock.
         synchronized (source) {
            copy = null;
            try {
               // The copy is built from the source's own class through its no-argument
               // constructor. If that fails, the error is logged and copy stays null, so no items
               // are queried.
               copy = (ObservableArrayList)source.getClass().getConstructor().newInstance();
               copy.addAll(source);
               copy.mode = source.mode;
            } catch (Exception e) {
               Logger2.logError(e);
            }
         }

         ArrayList list = copy;
         if (list != null) {
            int size = list.size();
            int i = 0;
            while (i < size) {
               Object item = list.get(i);
               i++;
               ((AppItem2)item).querySize(this.owner.context, handler);
            }
         }
      }

      return null;
   }

   @Override
   public final void onPostExecute(Void result) {
      this.snapshot.onChanged();
      if (this.isAttachedToAdapter()) {
         this.owner.parentView.post(new UiUpdateRunnable(3, this));
      }

   }
}
