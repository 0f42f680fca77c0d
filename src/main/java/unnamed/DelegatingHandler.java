/*
 * Routes callbacks from several interfaces to one target object. Each method casts target to the
 * type it expects, so pairing a method with the wrong target fails with a ClassCastException. For
 * reloadContent and onBundle, kind picks that type. The selection and item methods treat target as
 * a GroupedListController. They walk each top-level ListNode, then its children, and only touch
 * nodes whose AppGroup has items; most selection methods also skip unbound top-level nodes. The
 * column methods treat target as a horizontal header row held in a LinearLayout.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityAppGroup;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.repository.ActivityAddToRepository;
import com.tordatia.common.tools.ExceptionMessage;


import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.KotlinNullPointerException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public final class DelegatingHandler implements Refreshable2, BundleCallback, ItemListActions, ActionHandler, Reloadable, BooleanCallback, BundleReceiver2 {
   /**
    * Volatile, so a write from one thread is seen by reads on other threads.
    */
   public static volatile DelegatingHandler instance;
   /**
    * Chooses the branch taken in reloadContent and onBundle; the View constructor fixes it at 23.
    */
   public final int kind;
   /**
    * The object every method casts and acts on; which type it must be depends on the method
    * called.
    */
   public Object target;

   /**
    * Leaves target null, so it must be assigned before any method that casts it runs.
    */
   public DelegatingHandler(int kind, boolean unused) {
      this.kind = kind;
   }

   public DelegatingHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The cast to LinearLayout fails at once if the view is any other kind of View.
    */
   public DelegatingHandler(View view) {
      this.kind = 23;
      this.target = (LinearLayout) view;
   }

   /**
    * Compares a count taken over bound nodes only with getItemCount, which also counts unbound
    * nodes, so items under an unbound node make this false; an empty list gives 0 == 0 and so
    * true.
    */
   @Override
   public boolean isAllSelected() {
      return this.getSelectedCount() == this.getItemCount();
   }

   /**
    * Unlike clearSelection, this does not check isBound, so it also selects in sub-adapters of
    * unbound nodes.
    */
   @Override
   public void selectAll() {
      for(Object o : ((GroupedListController) this.target).groups) {
         ListNode node = (ListNode) o;
         NodeState state = node.state;
         if(((AppGroup) state.group).hasItems()) {
            state.getSubAdapter().setAllSelected(true, true);
         }

         if(node.hasChildren()) {
            for(Object child : node.children) {
               NodeState childState = ((ListNode) child).state;
               if(((AppGroup) childState.group).hasItems()) {
                  childState.getSubAdapter().setAllSelected(true, true);
               }
            }
         }
      }
   }

   /**
    * With stayOpen the activity stays up: it clears the selection, opens the group activity for
    * item.second, then refreshes its list. Otherwise it defers the work and closes. Both paths
    * report the item as handled.
    */
   @Override
   public boolean handle(AppGroupItem item, CardItemAdapter adapter, ListItemView itemView) {
      ActivityAppGroup activity = (ActivityAppGroup) this.target;
      if(activity.stayOpen) {
         activity.mListController.clearSelection();
         AppGroupItem.startGroupActivity(activity, item.second);
         activity.refreshList();
         return true;
      }

      // The task is queued 150 ms ahead on the activity's handler and the activity finishes
      // straight away, so the task runs after finish() has been called.
      activity.handler.postDelayed(new DeferredTask(this, item, 1, false), 150L);
      activity.finish();
      return true;
   }

   /** The current width of header column index (0-based), for aligning the row cells below it. */
   public int getColumnWidth(int index) {
      return ((LinearLayout) this.target).getChildAt(index).getWidth();
   }

   /**
    * Appends a bold, single-line, end-ellipsized header cell with 8 dp horizontal padding. width 0
    * means wrap content (-2), and -1 means take the leftover space through weight 1. Any other
    * value is a fixed width in pixels.
    */
   public void addColumnHeader(int textRes, int width, Integer gravity) {
      LinearLayout layout = (LinearLayout) this.target;
      Context context = layout.getContext();
      TextView view = new TextView(context);
      view.setText(textRes);
      view.setTextColor(ThemeAttrs.resolveColor(R.attr.text_header_color));
      view.setTextAppearance(context, android.R.style.TextAppearance_Small);
      // Style 1 is Typeface.BOLD.
      view.setTypeface(null, 1);
      view.setSingleLine();
      view.setEllipsize(TextUtils.TruncateAt.END);
      if(gravity != null) {
         view.setGravity(gravity);
      }

      int padding = ShellUtils.dpToPx(context, 8.0F);
      view.setPadding(padding, 0, padding, 0);
      // The view is added before its width is set, because addView with no params gives it
      // LinearLayout params, and the lines below then edit those params.
      layout.addView(view);
      if(width == 0) {
         view.getLayoutParams().width = -2;
         return;
      }

      if(width == -1) {
         // A zero base width plus weight 1 makes the LinearLayout hand this cell the space the
         // other cells leave over.
         view.getLayoutParams().width = 0;
         ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 1.0F;
         return;
      }

      ((LinearLayout.LayoutParams) view.getLayoutParams()).width = width;
   }

   /**
    * A true answer with a selected file deletes that file along with its contents and reloads the
    * listing. The action bar is hidden whatever the answer.
    */
   @Override
   public void onChanged(boolean confirmed) {
      FileChooserFragment fragment = (FileChooserFragment) this.target;
      if(confirmed) {
         StorageFile selected = fragment.mFileAdapter.selectedItem;
         if(selected != null) {
            selected.deleteRecursive();
            fragment.loadFiles();
         }
      }

      fragment.actionBar.setVisible(false);
   }

   /**
    * Sums the item counts of every top-level and child node whose group has items, without
    * checking isBound.
    */
   @Override
   public int getItemCount() {
      int count = 0;

      for(Object o : ((GroupedListController) this.target).groups) {
         ListNode node = (ListNode) o;
         NodeState state = node.state;
         if(((AppGroup) state.group).hasItems()) {
            count += state.getSubAdapter().getItemCount();
         }

         if(node.hasChildren()) {
            for(Object child : node.children) {
               NodeState childState = ((ListNode) child).state;
               if(((AppGroup) childState.group).hasItems()) {
                  count += childState.getSubAdapter().getItemCount();
               }
            }
         }
      }

      return count;
   }

   /**
    * Deselects only under bound top-level nodes; the children of an unbound top-level node are
    * skipped along with it.
    */
   @Override
   public void clearSelection() {
      for(Object o : ((GroupedListController) this.target).groups) {
         ListNode node = (ListNode) o;
         NodeState state = node.state;
         if(state.isBound()) {
            if(((AppGroup) state.group).hasItems()) {
               state.getSubAdapter().setAllSelected(false, true);
            }

            if(node.hasChildren()) {
               for(Object child : node.children) {
                  NodeState childState = ((ListNode) child).state;
                  if(((AppGroup) childState.group).hasItems() && state.isBound()) {
                     childState.getSubAdapter().setAllSelected(false, true);
                  }
               }
            }
         }
      }
   }

   @Override
   public void reloadContent() {
      // kind picks the target type: 16 is an AppBackupFragment, 5 an ActivityAddToRepository and
      // 19 a TagSearchFragment; any other kind is an InstallerFragment.
      switch(this.kind) {
         case 16: {
            AppBackupFragment fragment = (AppBackupFragment) this.target;
            fragment.bottomBar.clear();
            fragment.adapter.setAllSelected(false, true);
            ((AppPropertiesFragment) fragment.getParentFragment()).pagerAdapter.needsReload = true;
            fragment.refreshContent();
            return;
         }
         case 5: ((ActivityAddToRepository) this.target).updateState(); return;
         case 19:
            // the search field of TagSearchFragment changed: list the matching items again
            ((TagSearchFragment) this.target).refreshList();
            return;
         default: {
            InstallerFragment fragment = (InstallerFragment) this.target;
            fragment.bottomBar.clear();
            fragment.adapter.setAllSelected(false, true);
            // 0 is View.VISIBLE; after the selection is cleared, the bottom panel and the status
            // bar are shown again.
            fragment.bottomPanel.setVisibility(0);
            fragment.statusBar.setVisible(true);
            return;
         }
      }
   }

   /**
    * Acts only when the action is "aga-cn". It creates a group called name at the position chosen
    * by sub_group, unless a matching group already exists under that parent. In that case it shows
    * the duplicated-group error instead.
    */
   @Override
   public void onBundleReceived(String name, Bundle args) {
      GroupMenuBuilder builder = (GroupMenuBuilder) this.target;
      if(args.getString("action").equals("aga-cn")) {
         boolean subGroup = args.getBoolean("sub_group");
         boolean moveGroup = args.getBoolean("move_group");
         TextRange range = builder.getPositionInfo(subGroup);
         GroupManager manager = GroupManager.getInstance();
         int parentId = range.position;
         // findGroupId returning -1 or below means no match. A group counts as a duplicate if
         // either its name or the name id derived from it is already found under parentId; a null
         // name id counts as no match.
         if(manager.findGroupId("name", name, parentId, null) <= -1) {
            String nameId = AdapterListener.findGroupNameId(name, false);
            if(nameId == null || manager.findGroupId("name_id", nameId, parentId, null) <= -1) {
               AppGroup group = builder.createItem(range.length, range.position, name, null);
               // The follow-up GroupActionRunnable is posted to the main looper only for a created
               // group that is not a GroupCategory, and only when collection is enabled or
               // move_group was set.
               if(group != null && (builder.collectionEnabled || moveGroup) && !(group instanceof GroupCategory)) {
                  Runnable task = new GroupActionRunnable(builder, moveGroup, group);
                  new Handler(Looper.getMainLooper()).post(task);
               }
               return;
            }
         }

         // Reached for both kinds of duplicate. The toast falls back to the generic
         // operation_error text when the message is null or empty.
         Throwable e = new ExceptionMessage(((AdapterConfig) builder.context).getString(R.string.error_duplicated_group));
         e.printStackTrace();
         String message = e.getMessage();
         ToastUtils.show(message == null || message.length() == 0 ? ((AdapterConfig) builder.context).getString(R.string.operation_error) : message,
                 5000);
      }
   }

   /**
    * Returns the first selected item in tree order, checking a top-level node before its children.
    * Returns null when nothing is selected; unbound top-level nodes are skipped together with
    * their children.
    */
   @Override
   public Object getFirstSelected() {
      for(Object o : ((GroupedListController) this.target).groups) {
         ListNode node = (ListNode) o;
         NodeState state = node.state;
         if(state.isBound()) {
            if(((AppGroup) state.group).hasItems()) {
               ArrayList selected = (ArrayList) state.getSubAdapter().getSelectedItems();
               if(selected.size() > 0) {
                  return selected.get(0);
               }
            }

            if(node.hasChildren()) {
               for(Object child : node.children) {
                  NodeState childState = ((ListNode) child).state;
                  if(((AppGroup) childState.group).hasItems() && childState.isBound()) {
                     ArrayList selected = (ArrayList) childState.getSubAdapter().getSelectedItems();
                     if(selected.size() > 0) {
                        return selected.get(0);
                     }
                  }
               }
            }
         }
      }

      return null;
   }

   /**
    * Visits the same nodes as getSelectedItems. But getSelectedItems skips items its list already
    * contains, while this count has no such check, so the two can differ.
    */
   @Override
   public int getSelectedCount() {
      int count = 0;

      for(Object o : ((GroupedListController) this.target).groups) {
         ListNode node = (ListNode) o;
         NodeState state = node.state;
         if(state.isBound()) {
            if(((AppGroup) state.group).hasItems()) {
               count += state.getSubAdapter().getSelectedCount();
            }

            if(node.hasChildren()) {
               for(Object child : node.children) {
                  NodeState childState = ((ListNode) child).state;
                  if(((AppGroup) childState.group).hasItems() && childState.isBound()) {
                     count += childState.getSubAdapter().getSelectedCount();
                  }
               }
            }
         }
      }

      return count;
   }

   /**
    * Builds a shortcut from each chosen group and passes it to AppUtils2.requestPinShortcut. Shows
    * R.string.completed once for each call that returns true.
    */
   @Override
   public void onGroupsChosen(ArrayList groupIds, ArrayList extras) {
      GroupManager manager = GroupManager.getInstance();

      for(Object id : groupIds) {
         AppGroup group = manager.getGroup((Integer) id);
         if(AppUtils2.requestPinShortcut(((ActivityBroadcastReceiver) this.target).activity, ResultUtils.buildShortcut(group, null))) {
            ToastUtils.show(R.string.completed);
         }
      }
   }

   /**
    * Same result as getSelectedItems, returned as a plain List.
    */
   @Override
   public List getSelectedList() {
      return this.getSelectedItems();
   }

   /**
    * Builds the whole item list just to read its head, so it costs as much as getAllItems. Returns
    * null when there are no items.
    */
   @Override
   public Object getFirstItem() {
      List items = this.getAllItems();
      return items.isEmpty() ? null : items.get(0);
   }

   /**
    * Concatenates items in tree order with no duplicate check, unlike getSelectedItems, and
    * ignores binding, as getItemCount does.
    */
   @Override
   public List getAllItems() {
      ArrayList items = new ArrayList();
      for(Object o : ((GroupedListController) this.target).groups) {
         ListNode node = (ListNode) o;
         if(((AppGroup) node.state.group).hasItems()) {
            items.addAll(node.state.getSubAdapter().getAllItems());
         }
         if(node.hasChildren()) {
            for(Object child : node.children) {
               NodeState childState = ((ListNode) child).state;
               if(((AppGroup) childState.group).hasItems()) {
                  items.addAll(childState.getSubAdapter().getAllItems());
               }
            }
         }
      }
      return items;
   }

   @Override
   public void onBundle(Bundle result) {
      // kind 3 imports the file named by the bundle's "uri" through ImportConfigTask. Any other
      // kind forwards that uri to ActivityAddToRepository with the action "import_Apk".
      switch(this.kind) {
         case 3: {
            ApkImportFooter footer = (ApkImportFooter) this.target;
            // Starts the import, then clears the pending import, so initLifecycle attaches to the running
            // task.
            StorageFile file = StorageFile.fromPathOrUri((ActivityMain) footer.rootView, result.getString("uri"), null, false, false);
            BackgroundTask2 task = new ImportConfigTask(footer, file);
            footer.rateUsButton = task;
            task.start();
            footer.donateButton = null;
            footer.initLifecycle();
            return;
         }
         default: {
            // The AppHelper's primary must be a Context, since the intent is built and started
            // from it.
            Context context = (Context) ((AppHelper) this.target).primary;
            Intent intent = new Intent(context, ActivityAddToRepository.class);
            intent.setAction("import_Apk");
            intent.putExtra("path", result.getString("uri"));
            context.startActivity(intent);
            return;
         }
      }
   }

   /**
    * If the child has not been measured yet, it is measured with spec 0, which is
    * MeasureSpec.UNSPECIFIED. This lets a cell's natural width be read before the first layout
    * pass.
    */
   public int measureChildWidth(int index) {
      View child = ((LinearLayout) this.target).getChildAt(index);
      if(child.getMeasuredWidth() == 0) {
         child.measure(0, 0);
      }

      return child.getMeasuredWidth();
   }

   /**
    * Collects selected AppGroupItems from bound nodes in tree order. An item is added only if
    * contains reports it absent, so an item selected in two groups is listed once.
    */
   @Override
   public SortableList getSelectedItems() {
      SortableList items = new SortableList(1, (byte) 0);

      for(Object o : ((GroupedListController) this.target).groups) {
         ListNode node = (ListNode) o;
         NodeState state = node.state;
         if(state.isBound()) {
            if(((AppGroup) state.group).hasItems()) {
               for(Object selected : (ArrayList) state.getSubAdapter().getSelectedItems()) {
                  AppGroupItem item = (AppGroupItem) selected;
                  if(!items.contains(item)) {
                     items.add(item);
                  }
               }
            }

            if(node.hasChildren()) {
               for(Object child : node.children) {
                  NodeState childState = ((ListNode) child).state;
                  if(((AppGroup) childState.group).hasItems() && childState.isBound()) {
                     for(Object selected : (ArrayList) childState.getSubAdapter().getSelectedItems()) {
                        AppGroupItem item = (AppGroupItem) selected;
                        if(!items.contains(item)) {
                           items.add(item);
                        }
                     }
                  }
               }
            }
         }
      }

      return items;
   }

}
