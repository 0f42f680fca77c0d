/*
 * Runs one of many small UI actions, chosen by kind, on a target whose type that kind fixes. The
 * actions include refreshing adapters and list views, reading an archive's label and icon, laying
 * out action bar buttons, scrolling a drawer header into view, setting toolbar titles and showing
 * or dismissing popups. Each case casts target to its expected type, so a kind paired with the
 * wrong object fails with ClassCastException. The object holds nothing but its final kind and
 * target, so one instance can be run more than once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;

public final class UiUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiUpdateRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ActivityMain activityMain = (ActivityMain) target;
                String tag = ActivityMain.TAG;
                activityMain.updateContent();
                return;
            }
            case 2:
                ((AppListAdapter) target).notifyDataSetChanged();
                return;
            case 3: {
                ListenerNotifyTask listenerNotifyTask = (ListenerNotifyTask) target;
                CheckableListAdapter adapter = listenerNotifyTask.owner;
                // Views are invalidated only while the task is still attached. The list to redraw
                // is either the adapter's parent, when that is an AbsListView, or the AbsListView
                // holding a GridLayoutView parent. Both checks run, and only the matching one
                // acts.
                if (listenerNotifyTask.isAttachedToAdapter()) {
                    ViewGroup viewGroup = adapter.parentView;
                    if (viewGroup instanceof AbsListView) {
                        ((AbsListView) viewGroup).invalidateViews();
                    }
                    ViewGroup viewGroup2 = adapter.parentView;
                    if ((viewGroup2 instanceof GridLayoutView) && (((GridLayoutView) viewGroup2).getParent() instanceof AbsListView)) {
                        ((AbsListView) ((GridLayoutView) adapter.parentView).getParent()).invalidateViews();
                        return;
                    }
                    return;
                }
                return;
            }
            case 4:
                ((ItemListAdapter) target).notifyDataSetChanged();
                return;
            case 5: {
                ArrayList items = ((AutoGroupTask) target).items;
                // Only the first item of the group is used. An empty list, or
                // "pref_notify_unassigned" turned off (it is on by default), shows no
                // notification.
                AppItem2 appItem = items.isEmpty() ? null : (AppItem2) items.get(0);
                if (appItem != null) {
                    int unsetValue = AppUiUtils2.UNSET_VALUE;
                    if (ContextHelper.preferences.getBoolean("pref_notify_unassigned", true)) {
                        AppUiUtils2.showAssignedAppNotification(appItem, true);
                    }
                }
                return;
            }
            case 6: {
                BackupFileName backupFileName = (BackupFileName) target;
                PackageManager packageManager = ContextHelper.instance.application.getPackageManager();
                String path = backupFileName.file.getAbsolutePath();
                // A file the package manager cannot parse returns null and leaves versionCode,
                // label and icon untouched.
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(path, 1);
                if (packageArchiveInfo != null) {
                    backupFileName.versionCode = packageArchiveInfo.versionCode;
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    // The archive is not installed, so its paths are pointed at the file, which
                    // lets getApplicationLabel and getApplicationIcon load resources from it.
                    applicationInfo.sourceDir = path;
                    applicationInfo.publicSourceDir = path;
                    backupFileName.label = packageManager.getApplicationLabel(applicationInfo).toString();
                    backupFileName.icon = packageManager.getApplicationIcon(packageArchiveInfo.applicationInfo);
                    return;
                }
                return;
            }
            case 8:
                ((ColorPickerDialog) target).applySelection(true);
                return;
            case 9: {
                ActionBarController actionBarController = (ActionBarController) target;
                ActionItem overflowItem = actionBarController.overflowItem;
                View overflowButton = actionBarController.overflowButton;
                // Rebuilds the bar from scratch: all buttons are removed first, and an empty item
                // list leaves the bar empty.
                actionBarController.menuView.removeAllViews();
                TabList tabList = actionBarController.items;
                if (tabList.size() == 0) {
                    return;
                }
                int width = actionBarController.menuView.getWidth();
                overflowButton.measure(0, 0);
                // Room for regular buttons is the bar width minus the overflow button's natural
                // width, measured with unspecified size constraints (0, 0).
                int available = width - overflowButton.getMeasuredWidth();
                actionBarController.visibleCount = tabList.size();
                int count;
                // drop items until each visible one gets at least the minimal width
                while (true) {
                    count = actionBarController.visibleCount;
                    if (count <= 0 || available / count >= actionBarController.buttonWidth) {
                        break;
                    }
                    count--;
                    actionBarController.visibleCount = count;
                }
                int current;
                // Example: width 500, overflow 50, buttonWidth 100 and six items give 450
                // available. The loop tries 6 (75 each) and 5 (90), then stops at 4 (112). Because
                // not all six fit, one more slot is given up, leaving 3 buttons and the overflow.
                // A single fitting button among several becomes 0, so only the overflow shows. A
                // lone item that did not fit is still shown on its own.
                if (count < tabList.size() && (current = actionBarController.visibleCount) > 1) {
                    actionBarController.visibleCount = current - 1;
                } else if (actionBarController.visibleCount == 1 && tabList.size() > 1) {
                    actionBarController.visibleCount = 0;
                } else if (actionBarController.visibleCount == 0 && tabList.size() == 1) {
                    actionBarController.visibleCount = 1;
                }
                // The overflow icon is requested once per controller; overflowIconLoaded stops
                // later layouts from loading it again.
                if (!actionBarController.overflowIconLoaded) {
                    AppHelper2 helper = AppHelper2.bitmapKeyHelper;
                    String iconPath = overflowItem.iconPath;
                    overflowItem.deferredIcon = helper.loadIconDeferred(actionBarController.iconSize, actionBarController.iconColor, iconPath);
                    actionBarController.overflowIconLoaded = true;
                }
                // Icons are created only for items that will be visible and only when missing.
                // Items moved into the overflow get none, and repeat layouts reuse the icons
                // already made.
                for (int size = tabList.size() - 1; size >= 0; size--) {
                    if (size < actionBarController.visibleCount) {
                        ActionItem item = (ActionItem) tabList.get(size);
                        String iconPath = item.iconPath;
                        if (iconPath != null && item.deferredIcon == null) {
                            item.deferredIcon = AppHelper2.bitmapKeyHelper.createIconTarget(iconPath, actionBarController.iconSize, actionBarController.iconColor, true, null, 0, null, true, false);
                        }
                    }
                }
                // Items are added in order up to visibleCount. The first one past it is replaced
                // by the overflow item and the loop stops, so with visibleCount 3 of 6 the bar
                // holds items 0 to 2 and the overflow.
                for (int index = 0; index < tabList.size(); index++) {
                    ActionItem item = (ActionItem) tabList.get(index);
                    if (index >= actionBarController.visibleCount) {
                        actionBarController.addItem(overflowItem);
                        break;
                    }
                    actionBarController.addItem(item);
                }
                HintCardView hintCardView = actionBarController.hintCard;
                if (hintCardView != null) {
                    HintCardTask hideTask = hintCardView.task;
                    if (hintCardView.state == 0) {
                        return;
                    }
                    // When the hint card's state is nonzero, its task is removed and posted again
                    // 100 ms later, so repeated layouts leave one pending run.
                    hintCardView.removeCallbacks(hideTask);
                    hintCardView.postDelayed(hideTask, 100L);
                    return;
                }
                return;
            }
            case 10: {
                ViewHolder holder = (ViewHolder) target;
                DelayedRunnable delayedRunnable = (DelayedRunnable) holder.secondary;
                // The delayed runnable is cancelled and cleared, so it cannot fire after this one
                // and a second run finds nothing to cancel.
                if (delayedRunnable != null) {
                    delayedRunnable.cancel();
                    holder.secondary = null;
                }
                AdBannerManager manager = (AdBannerManager) holder.owner;
                if (manager != null) {
                    manager.bannerShown = true;
                    manager.nextNetwork();
                    manager.showBanner(0);
                    return;
                }
                return;
            }
            case 13:
                ((GalleryFragment) target).updateDialogSize();
                return;
            case 14: {
                DrawerPanelHolder drawerPanelHolder = (DrawerPanelHolder) target;
                Integer num = null;
                DrawerManager drawerManager = drawerPanelHolder.drawerState;
                ScrollView scrollView = (ScrollView) drawerManager.scrollContainer.getParent();
                Rect rect = new Rect();
                scrollView.getDrawingRect(rect);
                View header = drawerPanelHolder.header;
                float top = header.getTop();
                float bottom = header.getHeight() + top;
                // Scrolls just enough to bring the header fully into the visible rect. Example: a
                // visible top of 200 and a header top of 150 give scrollY minus 50. A visible
                // bottom of 600 and a header bottom of 640 give scrollY plus 40. A header already
                // inside leaves num null, and nothing scrolls.
                if (rect.top > top) {
                    num = scrollView.getScrollY() - ((int) (rect.top - top));
                } else if (rect.bottom < bottom) {
                    num = scrollView.getScrollY() + ((int) (bottom - rect.bottom));
                }
                if (num != null) {
                    if (drawerManager.disableAnimations) {
                        scrollView.smoothScrollTo(0, num);
                        return;
                    } else {
                        scrollView.scrollTo(0, num);
                        return;
                    }
                }
                return;
            }
            case 15:
                ((AppDetailsFragment) target).refreshDetails();
                return;
            case 16:
                ((AppPropertiesFragment) target).persistChanges(true);
                return;
            case 18: {
                AbstractAppListFragment fragment = (AbstractAppListFragment) target;
                PopupMenuController popupMenuController = fragment.sortPopup;
                // The sort popup may not exist yet; then nothing is shown.
                if (popupMenuController != null) {
                    popupMenuController.showAtView(fragment.actionBar.menuView);
                    return;
                }
                return;
            }
            case 19:
                ((BaseAppListFragment) target).adapter.notifyDataSetChanged();
                return;
            case 20: {
                MenuConfigFragment menuConfigFragment = (MenuConfigFragment) target;
                // Without a toolbar nothing happens. The title and subtitle come from the fragment
                // arguments and each is applied only when present. The subtitle view is made
                // visible (0 is View.VISIBLE) only when a subtitle exists.
                if (menuConfigFragment.toolbar != null) {
                    String string = menuConfigFragment.getArguments().getString("title");
                    if (string != null) {
                        menuConfigFragment.toolbar.setTitle(string);
                    }
                    String string2 = menuConfigFragment.getArguments().getString("subtitle");
                    if (string2 != null) {
                        ActionBarController actionBarController2 = menuConfigFragment.toolbar;
                        actionBarController2.subtitle = string2;
                        TextView subtitleView = actionBarController2.subtitleView;
                        subtitleView.setText(string2);
                        subtitleView.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
            }
            case 21: {
                FileChooserFragment openSaveFragment = (FileChooserFragment) target;
                if (openSaveFragment.actionBar != null) {
                    String string3 = openSaveFragment.getArguments().getString("title");
                    ActionBarController actionBarController3 = openSaveFragment.actionBar;
                    // A title argument takes precedence. Otherwise mMode 2 selects
                    // R.string.sf_title and any other mode selects R.string.of_title.
                    if (string3 != null) {
                        actionBarController3.setTitle(string3);
                    } else {
                        actionBarController3.setTitle(openSaveFragment.getActivity().getString(openSaveFragment.mMode == 2 ? R.string.sf_title : R.string.of_title));
                    }
                    // If mActionMode is set, it is cleared. The bar then gets a new TaskDispatcher
                    // listener of kind 16, the file name field is disabled and the bar shows a
                    // single delete item.
                    if (openSaveFragment.mActionMode) {
                        openSaveFragment.mActionMode = false;
                        openSaveFragment.actionBar.itemListener = new TaskDispatcher(16, openSaveFragment);
                        openSaveFragment.mFileNameField.setEnabled(false);
                        TabList tabList2 = new TabList();
                        tabList2.add(new ActionItem(2, R.string.delete, "//svg/gui_icon_set/remove.svg"));
                        openSaveFragment.actionBar.setItems(tabList2, false);
                        return;
                    }
                    return;
                }
                return;
            }
            case 22: {
                PrivacyPolicyFragment privacyPolicyFragment = (PrivacyPolicyFragment) target;
                // Hides the progress bar (8 is View.GONE) and shows the web view (0 is
                // View.VISIBLE).
                privacyPolicyFragment.progressBar.setVisibility(8);
                privacyPolicyFragment.webView.setVisibility(0);
                return;
            }
            case 23:
                ((FeedbackSendTask) ((ResultCallback) target).payload).host.sendFeedback();
                return;
            case 24:
                // the APK read by TaskRunnable kind 6 (its target); its payload is the form's presenter
                ((AddApkDetailsPresenter) ((TaskRunnable) target).payload).bindDetailsView();
                return;
            case 28: {
                HintPopup hintPopup = (HintPopup) target;
                // Dismisses only while a popup window exists, so a run after it has closed does
                // nothing.
                if (hintPopup.popupWindow != null) {
                    hintPopup.dismiss();
                    return;
                }
                return;
            }
            default:
                ((PopupMenuController) target).showPopup();
                return;
        }
    }
}
