/*
 * Shows the queue of apps being installed from backups, driven by a shared BackupInstallController
 * taken from DatabaseHolder. inflateView binds the layout's views into an InstallerViews holder.
 * onViewsCreated then builds the icons, header columns, status bar, the grid adapter over the
 * controller's taskList and the button listeners, and sets the install button's first state from
 * the controller's lists. updateStatus and showCompletedState reflect progress. A selection mode
 * lets the user remove queued items through accept2, which keeps the controller's index and result
 * lists in step. onResume restarts the controller's timed runnables while a task is running.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.repository.BackupInstallController;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;

import java.util.ArrayList;

public class InstallerFragment extends BaseFragment2 implements ItemFilter {
   /**
    * Used only in onDestroyView, where its dialog reference is cleared.
    */
   public BackupInstallController cachedRepository;
   /**
    * Shared controller: taskList backs the grid, index marks the queue position, and addedTasks,
    * excludedTasks and failedTasks hold per-item outcomes that the counts and button states are
    * built from.
    */
   public final BackupInstallController repository;
   public GridView gridView;
   public BackupAndDetailsViewFactory adapter;
   public BottomBarController bottomBar;
   public AdapterListener statusBar;
   public DelegatingHandler header;
   public DeferredImageDrawable tickIcon;
   public DeferredImageDrawable cancelIcon;
   public DeferredImageDrawable pauseIcon;
   public DeferredImageDrawable packageIcon;
   public DeferredImageDrawable bizSbagIcon;
   public DeferredImageDrawable wwwIcon;
   public DeferredImageDrawable amazonIcon;
   public DeferredImageDrawable playStoreIcon;
   public Button installButton;
   public TextView resultText;
   public TextView resultHint;
   public CheckBox restoreDataCheckBox;
   public LinearLayout bottomPanel;
   public ImageView bottomDivider;
   public Button skipButton;
   /**
    * Set from the "ac", "ard" and "tord" arguments in onViewsCreated; all stay false when no
    * arguments are given.
    */
   public boolean autoClose;
   public boolean showRestoreData;
   public boolean restoreDataChecked;
   public int iconSize;
   public InstallerViews viewHolder;
   /**
    * Set from saved state and consumed once in attachToolbar, which then re-enters selection mode.
    */
   public boolean actionModeRestored;
   /**
    * Set the first time the stop confirmation is shown, so a later back press falls through and
    * returns false.
    */
   public boolean stopDialogShown;

   public InstallerFragment() {
      this.layoutId = R.layout.fragment_installation;
      this.repository = DatabaseHolder.instance.getBackupInstallController();
   }

   @Override
   public final View inflateView(LayoutInflater inflater, ViewGroup container) {
      // Inflated without a parent; the container argument is not used.
      View view = this.getLayoutInflater().inflate(R.layout.fragment_installation, null, false);
      // missingId is moved forward before each lookup, so when a lookup returns null the error
      // names exactly that view's resource.
      int missingId = R.id.bottomDivider;
      ImageView dividerView = (ImageView)view.findViewById(R.id.bottomDivider);
      if (dividerView != null) {
         missingId = R.id.bottomPanel;
         LinearLayout panelLayout = (LinearLayout)view.findViewById(R.id.bottomPanel);
         if (panelLayout != null) {
            missingId = R.id.btnInstall;
            Button installView = (Button)view.findViewById(R.id.btnInstall);
            if (installView != null) {
               missingId = R.id.btnSkip;
               Button skipView = (Button)view.findViewById(R.id.btnSkip);
               if (skipView != null) {
                  missingId = R.id.cbRestoreData;
                  CheckBox restoreBox = (CheckBox)view.findViewById(R.id.cbRestoreData);
                  if (restoreBox != null) {
                     missingId = R.id.gridViewApp;
                     GridView grid = (GridView)view.findViewById(R.id.gridViewApp);
                     if (grid != null) {
                        missingId = R.id.header;
                        LinearLayout headerLayout = (LinearLayout)view.findViewById(R.id.header);
                        if (headerLayout != null) {
                           missingId = R.id.resultHint;
                           TextView hintView = (TextView)view.findViewById(R.id.resultHint);
                           if (hintView != null) {
                              missingId = R.id.resultText;
                              TextView textView = (TextView)view.findViewById(R.id.resultText);
                              if (textView != null) {
                                 LinearLayout root = (LinearLayout)view;
                                 // The status bar is checked last, and its id is assigned only
                                 // after its lookup fails.
                                 LinearLayout statusLayout = (LinearLayout)view.findViewById(R.id.statusBar);
                                 if (statusLayout != null) {
                                    InstallerViews views = new InstallerViews();
                                    views.bottomDivider = dividerView;
                                    views.bottomPanel = panelLayout;
                                    views.installButton = installView;
                                    views.skipButton = skipView;
                                    views.restoreDataCheckBox = restoreBox;
                                    views.gridView = grid;
                                    views.header = headerLayout;
                                    views.resultHint = hintView;
                                    views.resultText = textView;
                                    views.statusBar = statusLayout;
                                    this.viewHolder = views;
                                    return root;
                                 }

                                 missingId = R.id.statusBar;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some required view is absent; the message carries the resource name of
      // the view that failed.
      MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
      return null;
   }

   @Override
   public final void onViewsCreated(Bundle savedInstanceState) {
      if (getArguments() != null) {
         this.autoClose = getArguments().getBoolean("ac", false);
         this.showRestoreData = getArguments().getBoolean("ard", false);
         this.restoreDataChecked = getArguments().getBoolean("tord", false);
      }

      ThemeAttrs.resolveColor(R.attr.menu_item_focused_color);
      // Icon size comes from the theme; the colours below tint the status icons green, red and
      // orange, and the source icons get the menu icon colour.
      this.iconSize = ThemeAttrs.resolveDimension(R.attr.icon_size);
      int iconGreen = ThemeAttrs.resolveColor(R.attr.green);
      int iconRed = ThemeAttrs.resolveColor(R.attr.red);
      int iconOrange = ThemeAttrs.resolveColor(R.attr.orange);
      int iconColor = ThemeAttrs.resolveColor(R.attr.menu_item_icon_color);
      this.tickIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/tick.svg", this.iconSize, iconGreen, true, null, 0, null, true, false);
      this.cancelIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/times.svg", this.iconSize, iconRed, true, null, 0, null, true, false);
      this.pauseIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/pause.svg", this.iconSize, iconOrange, true, null, 0, null, true, false);
      this.packageIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/icons/pkg.svg", this.iconSize, iconColor, true, null, 0, null, true, false);
      this.playStoreIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/apps_icon_set/play-store.svg", this.iconSize, iconColor, true, null, 0, null, true, false);
      this.amazonIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/apps_icon_set/amazon.svg", this.iconSize, iconColor, true, null, 0, null, true, false);
      this.bizSbagIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/apps_icon_set/biz-sbag.svg", this.iconSize, iconColor, true, null, 0, null, true, false);
      this.wwwIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/apps_icon_set/www.svg", this.iconSize, iconColor, true, null, 0, null, true, false);
      // The bottom bar lives in rootView rather than the inflated holder, and this fragment serves
      // as its overflow menu.
      this.bottomBar = new BottomBarController(this.getContext(), (LinearLayout)this.rootView.findViewById(R.id.bottom_bar));
      this.bottomBar.overflowMenu = this;
      this.bottomBar.setBackgroundAttr(R.attr.bottomBar_background);
      this.bottomBar.iconSize = (int)this.getActivity().getResources().getDimension(R.dimen.Common_Icon_Size);
      this.bottomBar.setIconColorAttr(R.attr.bottomBar_icon_color);
      LinearLayout headerView = (LinearLayout)this.viewHolder.header;
      // Left and right padding equal the stroke width plus the divider size, while top and bottom
      // padding are kept.
      int margin = AppUiUtils.strokeWidth + AppUiUtils.dividerSize;
      headerView.setPadding(margin, headerView.getPaddingTop(), margin, headerView.getPaddingBottom());
      this.header = new DelegatingHandler(headerView);
      this.header.addColumnHeader(R.string.application, -1, null);
      this.header.addColumnHeader(R.string.source, 0, null);
      this.header.addColumnHeader(R.string.status, 0, null);
      this.statusBar = new AdapterListener((LinearLayout)this.viewHolder.statusBar);
      this.statusBar.addTextHeader();
      ActivityHost itemHolder = ShellUtils.createItemHolder((ToolbarActivity)this.getContext());
      itemHolder.setIconSizeDelta(ContextHelper.preferences.getInt(0, "pref_icon_size_delta"));
      // The adapter reads the controller's taskList directly, so queue changes appear after
      // notifyDataSetChanged in updateStatus.
      this.adapter = new BackupAndDetailsViewFactory(this, itemHolder, this.repository.taskList, 1);
      this.gridView = (GridView)this.viewHolder.gridView;
      this.gridView.setVerticalSpacing(AppUiUtils.dividerSize);
      this.gridView.setHorizontalSpacing(AppUiUtils.dividerSize);
      int spacing = AppUiUtils.dividerSize;
      this.gridView.setPadding(spacing, spacing, spacing, spacing);
      // A single column makes the grid behave as a list.
      this.gridView.setNumColumns(1);
      this.gridView.setOnItemClickListener(new ItemClickHandler(3, this));
      this.gridView.setOnItemLongClickListener(new ItemLongClickHandler(this, 2));
      this.gridView.setAdapter(this.adapter);
      this.restoreDataCheckBox = (CheckBox)this.viewHolder.restoreDataCheckBox;
      // The checkbox is shown and listened to only when "ard" was passed, and it starts checked
      // from "tord"; otherwise it is GONE.
      if (this.showRestoreData) {
         this.restoreDataCheckBox.setChecked(this.restoreDataChecked);
         this.restoreDataCheckBox.setVisibility(0);
         this.restoreDataCheckBox.setOnCheckedChangeListener(new RestoreCheckListener(2, this));
      } else {
         this.restoreDataCheckBox.setVisibility(8);
      }

      this.resultText = (TextView)this.viewHolder.resultText;
      this.resultHint = (TextView)this.viewHolder.resultHint;
      this.bottomPanel = (LinearLayout)this.viewHolder.bottomPanel;
      this.bottomDivider = (ImageView)this.viewHolder.bottomDivider;
      this.installButton = (Button)this.viewHolder.installButton;
      this.installButton.setOnClickListener(new ButtonClickHandler(this, 0));
      this.skipButton = (Button)this.viewHolder.skipButton;
      this.skipButton.setOnClickListener(new ButtonClickHandler(this, 1));
      // Example: with 5 tasks, 3 added, 1 excluded and 1 failed, 3+1+1 >= 5, so the install button
      // is disabled; an empty queue disables it as well.
      if (this.repository.cancelled) {
         this.showCompletedState();
      } else if (this.repository.taskList.size() > 0) {
         if (this.repository.addedTasks.size() + this.repository.excludedTasks.size() + this.repository.failedTasks.size() >= this.repository.taskList.size()) {
            this.installButton.setEnabled(false);
         }
      } else {
         this.installButton.setEnabled(false);
      }

      if (savedInstanceState != null) {
         if (savedInstanceState.getBoolean("mActionMode", false)) {
            this.actionModeRestored = true;
         }

         // "lvFirstTop" holds the first visible position and "lvFirstPos" holds the pixel top of
         // the first child, as written in onSaveInstanceState; the grid jumps to the position when
         // either value is non-zero.
         int mFirstPos = savedInstanceState.getInt("lvFirstPos", 0);
         int mPosFirstTop = savedInstanceState.getInt("lvFirstTop", 0);
         if (mFirstPos != 0 || mPosFirstTop != 0) {
            this.gridView.setSelection(mPosFirstTop);
         }
      }

      this.rootView.requestFocus();
   }

   @Override
   public final boolean onBackPressed() {
      // Back is handled in order: close open selection mode first, then, while a task runs, show
      // the stop confirmation once and consume the press; otherwise return false for default
      // handling.
      if (this.actionBar.close(false)) {
         return true;
      } else if (!this.stopDialogShown && this.repository.hasCurrentTask()) {
         this.stopDialogShown = true;
         AppDbDialogUtils.showConfirmDialog(this.getContext(), this.getActivity().getString(R.string.cancel), this.getActivity().getString(R.string.stop_install_confirm), this.getActivity().getString(R.string.stop), null, new ButtonClickHandler(this, 3));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      // Stores the selection mode flag and the scroll state that onViewsCreated reads back.
      outState.putBoolean("mActionMode", this.actionBar.active);
      outState.putInt("lvFirstTop", this.gridView.getFirstVisiblePosition());
      View firstChild = this.gridView.getChildAt(0);
      int firstTop = firstChild != null ? firstChild.getTop() : 0;
      outState.putInt("lvFirstPos", firstTop);
   }

   public final void exitActionMode(boolean updateButton) {
      // Attaches handler 21 to the action bar, clears every selection, and gives the bottom bar a
      // single Remove item with id 64, which accept2 handles.
      this.actionBar.attach(new DelegatingHandler(21, this));
      this.adapter.setAllSelected(false, true);
      TabList buttons = new TabList();
      buttons.add(new ActionItem(64, R.string.remove, 0, "//svg/gui_icon_set/remove.svg"));
      this.bottomBar.items = buttons;
      this.bottomPanel.setVisibility(8);
      this.statusBar.setVisible(false);
      // With false, as attachToolbar passes, the bottom bar is refreshed at once.
      if (!updateButton) {
         this.updateBottomBar();
      }

   }

   @Override
   public final void attachToolbar(ActionBarController toolbar) {
      toolbar.setTitle(this.getString(R.string.installation));
      // The flag is cleared first, so later toolbar attachments don't re-enter selection mode.
      if (this.actionModeRestored) {
         this.actionModeRestored = false;
         this.exitActionMode(false);
      }

   }

   @Override
   public final boolean accept2(ActionItem tag) {
      // Only id 64 (Remove) does work; every id returns true.
      switch(tag.id) {
      case 64:
         ArrayList<LabelItem> itemList = (ArrayList<LabelItem>)this.adapter.getSelectedItems();

         // Drop the selected items from the queue, keeping the current position in step
         for(LabelItem item : itemList) {
            // Each removed item that sat before index shifts index down by one. Example: with
            // [A,B,C,D] and index 2, removing A and D sets index 1 after A, and D (now at 2)
            // leaves it, so index still points at C.
            int position = repository.taskList.indexOf(item);
            if(position > -1) {
               repository.taskList.remove(item);
               if(position < repository.index) {
                  repository.index = repository.index - 1;
               }
            }
         }

         // Outcome lists are matched by identity, and the break stops iterating each list right
         // after its element is removed.
         for(LabelItem item : itemList) {
            for(Object addedItem : repository.addedTasks) {
               if(item == addedItem) {
                  repository.addedTasks.remove(item);
                  break;
               }
            }

            for(Object excludedItem : repository.excludedTasks) {
               if(item == excludedItem) {
                  repository.excludedTasks.remove(item);
                  break;
               }
            }

            for(Object failedItem : repository.failedTasks) {
               if(item == failedItem) {
                  repository.failedTasks.remove(item);
                  break;
               }
            }
         }

         // If removal left no pending items, for example when index equals the new size, the
         // controller finishes the queue.
         repository.handler.post(repository.updateRunnable);
         if (this.repository.taskList.size() == this.repository.index) {
            this.repository.finish();
         }

         this.actionBar.close(false);
         return true;
      default:
         return true;
      }
   }

   public final void updateBottomBar() {
      if (this.actionBar.active) {
         // With nothing selected, every bottom bar item is disabled; the subtitle shows the
         // selected count over the total, such as "2/7".
         if (this.adapter.getSelectedCount() == 0) {
            this.bottomBar.setAllEnabled(false);
         } else {
            this.bottomBar.setAllEnabled(true);
            this.bottomBar.items.findItemById(64).enabled = this.adapter.getSelectedCount() > 0;
            // The bar is laid out again for the current screen width after item 64 is enabled.
            this.bottomBar.populate(RuntimeData.mScreenWidth);
         }

         this.actionBar.setSubtitle(this.adapter.getSelectedCount() + "/" + this.adapter.getCount());
      }
   }

   @Override
   public final String getFragmentTag() {
      return "InstallerFragment";
   }

   public final void updateStatus(boolean scrollToLast) {
      this.adapter.notifyDataSetChanged();
      BackupInstallController repository = this.repository;
      // Excluded tasks don't count toward the total: with 6 tasks, 1 excluded and 3 added, the
      // text reads "Installed: 3/5".
      int total = repository.taskList.size() - repository.excludedTasks.size();
      this.statusBar.setVisible(true);
      String text = this.getString(R.string.installed) + ": " + repository.addedTasks.size() + "/" + total;
      ((TextView)((LinearLayout)this.statusBar.target).getChildAt(0)).setText(text);
      this.bottomDivider.setVisibility(0);
      // Once cancelled, buttons are left as they are and the grid does not scroll.
      if (!repository.cancelled) {
         // While waiting, install turns into a continue button and skip is shown, and both are
         // enabled only when needsRefresh is set; while a task runs, both are disabled.
         if (repository.waiting) {
            this.installButton.setText(R.string.continue_operation);
            this.installButton.setEnabled(repository.needsRefresh);
            this.skipButton.setVisibility(0);
            this.skipButton.setEnabled(repository.needsRefresh);
         } else if (repository.hasCurrentTask()) {
            this.installButton.setEnabled(false);
            this.skipButton.setEnabled(false);
         }

         if (scrollToLast) {
            // Scrolls to the controller's index so the current queue position stays visible.
            this.gridView.smoothScrollToPosition(repository.index);
         }
      }
   }

   /**
    * Swaps the action buttons and checkbox for the completed message and back hint, and makes the
    * bottom panel clickable through handler 2.
    */
   public final void showCompletedState() {
      this.installButton.setVisibility(8);
      this.skipButton.setVisibility(8);
      this.resultText.setVisibility(0);
      this.resultText.setText(R.string.completed);
      this.resultHint.setVisibility(0);
      this.resultHint.setText(R.string.back_close_hint);
      this.restoreDataCheckBox.setVisibility(8);
      this.bottomPanel.setOnClickListener(new ButtonClickHandler(this, 2));
   }

   @Override
   public final void onDestroyView() {
      if (this.cachedRepository != null) {
         this.cachedRepository.dialog = null;
      }

      // Removes this fragment from the event bus when its view goes away.
      ContextHelper.eventBus.unregister(this);
      super.onDestroyView();
   }

   @Override
   public final void onPause() {
      // Pausing always closes selection mode.
      this.actionBar.close(false);
      super.onPause();
   }

   @Override
   public final void onResume() {
      super.onResume();
      BackupInstallController repository = this.repository;
      Handler handler = repository.handler;
      // Restart the queue's periodic work if an installation is still running
      if (repository.hasCurrentTask()) {
         // needsRefresh is reset so continue and skip stay disabled until the controller sets it
         // again; the three runnables are posted after 2000, 500 and 100 ms.
         repository.needsRefresh = false;
         handler.postDelayed(repository.timeoutRunnable, 2000L);
         handler.postDelayed(repository.delayedRunnable, 500L);
         handler.postDelayed(repository.updateRunnable, 100L);
         repository.dialog.updateStatus(!repository.rootAccess);
      }
   }
}
