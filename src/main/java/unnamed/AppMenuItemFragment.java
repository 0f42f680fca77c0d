/*
 * A settings row that opens a configuration fragment when tapped. createView inflates the row,
 * wires click and long-click listeners and fills the labels through updateLabels, and refresh
 * redraws them only once views exist. launchFragment creates fragmentClass reflectively, gives it
 * fragmentArgs or defaultArgs, links the fragment back to this item and shows it through the host.
 * reopen restores those links on a fragment the host already holds. accept2 handles long-press
 * menu actions, and only id 65 does work.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.base.ContextHelper;

import java.io.File;

public class AppMenuItemFragment extends SettingOption implements BundleCallback, ItemFilter {

    public TextView titleView;

    public TextView menuLabel;

    public TextView summaryView;

    public TextView premiumView;

    /**
     * Must be a BaseFragment2 subtype with an accessible no-argument constructor; otherwise
     * launchFragment returns without showing anything.
     */
    public Class fragmentClass;

    /**
     * When null, launchFragment uses defaultArgs() instead.
     */
    public Bundle fragmentArgs;

    /**
     * When null, updateLabels leaves the menuLabel text unchanged.
     */
    public MenuLabelSpec menuSpec;

    /**
     * accept2 reads its target as the SettingOption to refresh, so it must be set before a menu
     * action arrives.
     */
    public ClickHandler handler;

    /** The long-press menu (GridLongClickListener 1), its checked entry and the view it opens at. */
    public TabList tabList;

    public int selectedTab = -1;

    public View anchor;

    public LinearLayout rootView;

    /**
     * Sets MenuConfigFragment as the fragment that launchFragment opens, with the given bundle as
     * its arguments.
     */
    public AppMenuItemFragment(ActivityMain activity, int titleRes, Bundle bundle) {
        this.activity = activity;
        this.context = ContextHelper.getAppContext();
        this.titleRes = titleRes;
        this.fragmentClass = MenuConfigFragment.class;
        this.fragmentArgs = bundle;
    }

    /**
     * Overridable source of arguments for launchFragment; returns a new empty Bundle on each call.
     */
    public Bundle defaultArgs() {
        return new Bundle();
    }

    public final void launchFragment() {
        if (isAvailable()) {
            Class cls = this.fragmentClass;
            Bundle bundle = this.fragmentArgs;
            if (bundle == null) {
                bundle = defaultArgs();
            }
            BaseFragment2 instance;
            try {
                // The cast is inside the try, so a class that is not a BaseFragment2 fails here
                // too; any failure silently cancels the launch.
                instance = (BaseFragment2) cls.newInstance();
            } catch (Exception e) {
                return;
            }
            instance.setArguments(bundle);
            // These back-links let the opened fragment reach this item and deliver a result to
            // onBundle.
            instance.menuFragment = this;
            instance.bundleCallback = this;
            ContextHelper.getHost(this.activity).showFragment(instance, cls.getName());
            host.openedItem = this;
        }
    }

    @Override
    public final View createView() {
        SettingRowBinding inject = SettingRowBinding.inflate((LayoutInflater) this.activity.getSystemService("layout_inflater"));
        this.rootView = (LinearLayout) inject.root;
        this.titleView = (TextView) inject.title;
        TextView textView = (TextView) inject.label;
        this.menuLabel = textView;
        // 0 is View.VISIBLE and the 8 below is View.GONE: the menu label is shown and the icon
        // hidden.
        textView.setVisibility(0);
        this.summaryView = (TextView) inject.summary;
        this.premiumView = (TextView) inject.note;
        ((ImageView) inject.icon).setVisibility(8);
        // Relies on titleView and premiumView being assigned above, so it must stay after them.
        updateLabels();
        this.rootView.setOnClickListener(new SettingClickListener(this));
        this.rootView.setOnLongClickListener(new GridLongClickListener(1, this));
        this.anchor = this.rootView;
        this.view = this.rootView;
        return this.rootView;
    }

    @Override
    public final void reopen() {
        // Looks up a fragment that is already shown, by the class name launchFragment used as its
        // tag, and re-links it to this item; nothing happens if none is found.
        BaseFragment2 f = ContextHelper.getHost(this.activity).findFragment(this.fragmentClass.getName());
        if (f != null) {
            f.menuFragment = this;
            f.bundleCallback = this;
        }
    }

    /** A result of the opened fragment; entries whose fragment returns one (FolderSetting) take it. */
    @Override
    public void onBundle(Bundle bundle) {
    }

    @Override
    public final boolean accept2(ActionItem item) {
        ClickHandler clickHandler = this.handler;
        int id = item.id;
        SettingOption panel = (SettingOption) clickHandler.target;
        // Action 65 resets the home path: it creates the default directory if missing, stores it
        // in pref_app_home_path, clears and reloads the repository store and re-initialises the
        // local path. The remote repository is refreshed only when local storage is ready.
        if (id == 65) {
            File file = new File(ResultUtils.getDefaultHomePath());
            // mkdirs runs only when the directory is missing; if it fails, an error toast shows
            // and the preference stays unchanged.
            if (!file.exists() && !file.mkdirs()) {
                ToastUtils.show(R.string.operation_error);
            } else {
                AppSettings prefs = ContextHelper.preferences;
                prefs.putStringPref("pref_app_home_path", file.getAbsolutePath());
                prefs.applyPrefs();
                BackupManager tracker = (BackupManager) AppRepositoryStore.getEmptyInstance().repositoryTracker;
                tracker.getClass();
                AppRepositoryStore.getEmptyInstance().clearItems();
                AppRepositoryStore.getEmptyInstance().refreshAll();
                tracker.initLocalPath();
                if (BackupManager.localStorageReady) {
                    RepositoryStore.getInstance().refresh(true);
                }
                panel.refresh();
            }
        }
        // Every action counts as handled, including ids other than 65 and a failed directory
        // creation.
        return true;
    }

    @Override
    public final void open() {
        // Defers the open to a later pass of the calling thread's Looper instead of running it
        // inline.
        new Handler().post(new DispatchRunnable(18, this));
    }

    @Override
    public void refresh() {
        // Before createView the views are null, so a refresh then does nothing.
        if (this.rootView != null) {
            updateLabels();
        }
    }

    public void updateLabels() {
        String str;
        this.titleView.setText(this.titleRes);
        MenuLabelSpec spec = this.menuSpec;
        if (spec != null) {
            // Each type checks its own preference key: any stored value, even an empty string,
            // selects customText, and only a missing key selects defaultText. Types outside 0 to 2
            // use the repository key.
            switch (spec.type) {
                case 0:
                    if (spec.prefs.getStringPref("pref_toolbar_mnu", null) != null) {
                        str = spec.customText;
                    } else {
                        str = spec.defaultText;
                    }
                    spec.item.menuLabel.setText(str);
                    break;
                case 1:
                    if (spec.prefs.getStringPref("pref_activities_ctc_mnu", null) != null) {
                        str = spec.customText;
                    } else {
                        str = spec.defaultText;
                    }
                    spec.item.menuLabel.setText(str);
                    break;
                case 2:
                    if (spec.prefs.getStringPref("pref_downloaded_ctc_mnu", null) != null) {
                        str = spec.customText;
                    } else {
                        str = spec.defaultText;
                    }
                    spec.item.menuLabel.setText(str);
                    break;
                default:
                    if (spec.prefs.getStringPref("pref_repository_ctc_mnu", null) != null) {
                        str = spec.customText;
                    } else {
                        str = spec.defaultText;
                    }
                    spec.item.menuLabel.setText(str);
                    break;
            }
        }
        // Shown only for premium-only items without a premium licence; this method never hides the
        // note again.
        if (this.premiumOnly && !LicenseManager.getInstance().isPremium()) {
            this.premiumView.setText("[" + this.activity.getString(R.string.full_version_only) + "]");
            this.premiumView.setVisibility(0);
            this.premiumView.setTextColor(ThemeAttrs.resolveColor(R.attr.red));
        }
    }

    public AppMenuItemFragment(ToolbarActivity owner, String name, int resId) {
        super(owner, name, resId);
    }
}
