/*
 * Shows the details screen for one app, identified by the "pkg_name" argument and optionally an
 * "act_name" activity argument, and combines what the installed-app monitor and the repository
 * store know about it. onCreateView checks and binds every required view into a
 * SettingsViewHolder. onActivityCreated then creates the presenter, runs the first refreshDetails
 * pass and registers on the event bus. Bus events call refreshDetails again, while onResume and
 * the size callback post an update runnable to the content view. refreshDetails resolves
 * installedApp, appInfo and repoApp, then shows or hides each row depending on which of them
 * exist, handing the store and home-page rows to updateStoreLinks. The home-page dialog is tagged
 * "edit_page" so its listener can be reattached after the fragment is re-created.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.text.DateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the SizeCallback handed to appInfo.querySize, so an app size that is not ready during
 * refreshDetails can be shown by a later update.
 */
public class AppDetailsFragment extends HostFragment implements ActivityResultHandler, SizeCallback
{
    /**
     * Static, so it is shared by every instance in the process. It stays null until the first
     * onActivityCreated sets it from ConnectivityUtils.isConnected(), and later instances keep
     * that value. refreshDetails unboxes it, so it must be set before the first refresh pass.
     */
    public static Boolean debugIconsEnabled;
    /**
     * Reloaded from the "pkg_name" argument on every refreshDetails pass and in onDestroyView. It
     * is the key for both the monitor lookup and the repository lookup.
     */
    public String packageName;
    /**
     * Read from the "act_name" argument. When it is null the screen describes a whole package,
     * otherwise one activity inside that package.
     */
    public String activityName;
    /**
     * Built in onAttach once the activity is known. Every icon load in refreshDetails goes through
     * it.
     */
    public ActivityHost imageLoader;
    /**
     * Created in onActivityCreated before the first refresh, because refreshDetails calls
     * setSelectedItem2 on it. onPageSelected also forwards to it.
     */
    public AppActionHandler presenter;
    /**
     * One instance shared by the browse icons and both edit icons, so every one of them gets the
     * same long-click behaviour.
     */
    public final ContentDescriptionTooltip longClickHandler = new ContentDescriptionTooltip(0);
    /**
     * Shared by all three browse icons. showBrowseIcon stores the path in each icon's tag, which
     * lets this single listener tell the icons apart.
     */
    public final DetailsClickListener clickHandler = new DetailsClickListener(this, 0);
    /**
     * Set near the start of the icon-drawing part of refreshDetails, from the Common_Icon_Size
     * dimension. It must be set before showBrowseIcon or updateStoreLinks draws any SVG icon. It
     * is separate from imageLoader.iconSize.
     */
    public int iconSize;
    /**
     * Theme colour resolved in refreshDetails. It is used both for the SVG icon tint and for the
     * tinted background drawable of the clickable icons.
     */
    public int checkedColor;
    /**
     * Null when the package or activity is not found, or when the package is flagged
     * justInstalled. Otherwise it holds either the package record or an ActivityEntry. Most rows
     * of the screen depend only on whether this is null.
     */
    public AppInfo installedApp;
    /**
     * The store chosen by the last updateStoreLinks call. It can be null when no store, not even a
     * default one, is available.
     */
    public AppStore appStore;
    /**
     * Holder for every bound view. It is filled only when onCreateView finds all the required IDs,
     * and refreshDetails expects it to be non-null.
     */
    public SettingsViewHolder detailsViews;
    /**
     * Always the package-level record. For a package screen it is the same object as installedApp;
     * for an activity screen it is the activity's owner. Version, size, dates and paths are read
     * from here, not from installedApp.
     */
    public AppItem2 appInfo;
    /**
     * Repository entry looked up by package name. It may exist when the app is not installed, in
     * which case it provides the icon, label, package key and note.
     */
    public LabelItem repoApp;

    public AppDetailsFragment()
    {
        // Sets the inherited contentLayoutId to the same layout that onCreateView inflates.
        contentLayoutId = R.layout.fragment_app_details_common;
    }

    @Override
    public final void onAttach(android.content.Context context)
    {
        super.onAttach(context);
        // Built here: the activity is not known yet in the constructor.
        imageLoader = ShellUtils.createItemHolder((ToolbarActivity) getActivity());
        // The user's icon size delta from preferences is applied first, because the iconSize
        // calculation on the next line reads the loader's state.
        imageLoader.setIconSizeDelta(ContextHelper.preferences.getInt(0, "pref_icon_size_delta"));
        // Order matters: this line must run after the delta is set, otherwise the computed size
        // ignores the user's preference.
        imageLoader.iconSize = IconSizeCalculator.calculate(imageLoader);
    }

    /**
     * Called through SizeCallback after refreshDetails asked querySize for a size it did not have
     * yet. Until this fires, the size row shows "...".
     */
    @Override
    public final void onSizeUpdated()
    {
        // storeSize may report from a worker thread; the details are refreshed on the main thread.
        contentView.post(new UiUpdateRunnable(15, this));
    }

    @Override
    public final void onDestroyView()
    {
        // Undoes the registration made in onActivityCreated. Without it, bus events could still
        // reach refreshDetails after the views are gone.
        ContextHelper.eventBus.unregister(this);
        // Reloads the package and activity names from the arguments so the fields match the
        // arguments again before the view is torn down.
        packageName = getArguments().getString("pkg_name");
        activityName = getArguments().getString("act_name");
        super.onDestroyView();
    }

    /**
     * Builds the shortcut items from a primary key list. With an installed app the list holds five
     * keys in the order launch, manage, chg_icon, rename, store. Without one it holds only
     * "store". The order of the add calls is the order handed to buildShortcutItems.
     */
    @Override
    public final TabList getItems()
    {
        AppHelper helper = new AppHelper(2);
        // installedApp reflects the last refreshDetails pass, so a just-installed package, whose
        // installedApp was cleared, gets only the store entry.
        if (installedApp != null)
        {
            ((ArrayList) helper.primary).add("launch");
            ((ArrayList) helper.primary).add("manage");
            ((ArrayList) helper.primary).add("chg_icon");
            ((ArrayList) helper.primary).add("rename");
        }
        ((ArrayList) helper.primary).add("store");
        return AppUtils2.buildShortcutItems(helper);
    }

    /**
     * Every activity result is ignored: no request code is acted on.
     */
    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    /**
     * Turns the ImageView with the given id into a browse button for path. It makes the view
     * visible, loads the browse SVG at iconSize tinted with checkedColor, sets a tinted background
     * and attaches the shared long-click and click handlers. It relies on iconSize and
     * checkedColor already being set by refreshDetails.
     */
    public final void showBrowseIcon(int id, String path)
    {
        ImageView iconView = (ImageView) contentView.findViewById(id);
        iconView.setVisibility(View.VISIBLE);
        AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/browse.svg", iconSize, checkedColor, true, iconView, 0, null, false, false);
        iconView.setBackgroundDrawable(DrawableUtils.getTintedDrawable(checkedColor));
        iconView.setOnLongClickListener(longClickHandler);
        iconView.setOnClickListener(clickHandler);
        // The tag is how the shared clickHandler learns which path this icon stands for. A later
        // call for the same id replaces the tag.
        iconView.setTag(path);
    }

    /**
     * Rebuilds the whole screen. It first snapshots the previous state, then re-resolves the app
     * from the monitor and the repository, tells the presenter which item is selected, persists
     * through the parent when the installed state changed, and finally fills or hides every row.
     * It is called from onActivityCreated and from both bus handlers, and needs presenter,
     * detailsViews and debugIconsEnabled to be set.
     */
    public final void refreshDetails()
    {
        // Both flags describe the previous pass, so they must be computed before installedApp and
        // repoApp are overwritten. fShow means something was displayed before; fConnected means
        // the app was installed before.
        boolean fShow = (installedApp != null) || (repoApp != null);
        boolean fConnected = installedApp != null;

        // The arguments are re-read on every pass, so packageName and activityName always come
        // from the fragment arguments rather than from earlier field values.
        packageName = getArguments().getString("pkg_name");
        activityName = getArguments().getString("act_name");
        // Without an activity name the package record fills both installedApp and appInfo.
        if (activityName == null)
        {
            AppItem2 app = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(packageName);
            installedApp = app;
            appInfo = app;
        }
        else
        {
            // For an activity screen, appInfo is updated only when the activity is found. If it is
            // not found, appInfo keeps its previous value, but installedApp becomes null and the
            // code below takes the not-installed branch.
            ActivityEntry activity = ((AppMonitor) AppPrefs.getInstance().appMonitor).findActivity(packageName, activityName);
            installedApp = activity;
            if (activity != null)
                appInfo = activity.owner;
        }
        // The repository is consulted whether or not the app is installed, because the store link
        // and home page rows need it either way.
        repoApp = AppRepositoryStore.getEmptyInstance().getItemByName(packageName);
        // fNewState ends up true only when the installed state flipped compared with the previous
        // pass.
        boolean fNewState = true;

        // A justInstalled package is treated exactly like a missing one: installedApp is cleared
        // and the repository entry is selected instead. The appInfo.justInstalled check is reached
        // only when installedApp is non-null.
        if (installedApp == null || appInfo.justInstalled)
        {
            installedApp = null;
            presenter.setSelectedItem2(repoApp);
            // Not installed now: the state is new only if it was installed before (fConnected
            // true).
            if (!fConnected)
                fNewState = false;
        }
        else
        {
            presenter.setSelectedItem2(installedApp);
            // Installed now: the state is new only if it was not installed before. For example,
            // first pass not installed and second pass installed gives fConnected false, so
            // fNewState stays true.
            if (fConnected)
                fNewState = false;
        }
        // Persists only when something was shown before and the installed state changed. The very
        // first pass, with nothing shown before, never persists. An app that is uninstalled while
        // its screen is open does persist, provided it had been shown.
        if (fShow && fNewState)
            ((AppPropertiesFragment) getParentFragment()).persistChanges(false);
        // Both values must be set before any icon below is drawn, including those drawn in
        // showBrowseIcon and updateStoreLinks.
        iconSize = (int) getResources().getDimension(R.dimen.Common_Icon_Size);
        checkedColor = ThemeAttrs.resolveColor(R.attr.common_gui_checkbox_checked_color);

        // The installed record wins over the repository entry for the icon. When neither exists,
        // the icon view is left untouched.
        if (installedApp != null)
            installedApp.loadIcon(imageLoader, detailsViews.appIcon, ImageView.ScaleType.CENTER, 0);
        else if (repoApp != null)
            repoApp.loadInto(imageLoader, detailsViews.appIcon, ImageView.ScaleType.CENTER, 0);


        // For an installed app the label row can show two names: the app label and, only when
        // customLabel is set, a second line with the custom name.
        if (installedApp != null)
        {
            detailsViews.tvAppName.setText(installedApp.getLabel());
            if (installedApp.customLabel != null)
            {
                detailsViews.tvAppNameCustom.setText(installedApp.customLabel);
                detailsViews.tvAppNameCustom.setVisibility(View.VISIBLE);
            }
            else
                detailsViews.tvAppNameCustom.setVisibility(View.GONE);
        }
        else if (repoApp != null)
        {
            detailsViews.tvAppName.setText(repoApp.label);
            detailsViews.tvAppNameCustom.setVisibility(View.GONE);
        }
        // updateStoreLinks dereferences repoApp, so it is only called when a repository entry
        // exists; otherwise both store-related rows are hidden.
        if (repoApp != null)
            updateStoreLinks();
        else
        {
            detailsViews.llAppStore.setVisibility(View.GONE);
            detailsViews.layoutHomePage.setVisibility(View.GONE);
        }

        // package name

        if (installedApp != null)
        {
            // Installed apps show appInfo.name, which is the owner package name even on an
            // activity screen. Repository-only apps show repoApp.key instead.
            detailsViews.tvPackageValue.setText(appInfo.name);
        }
        else if (repoApp != null)
        {
            detailsViews.tvPackageValue.setText(repoApp.key);
        }

        // Only an ActivityEntry gets the activity row. A package screen always hides it.
        if (installedApp instanceof ActivityEntry)
        {
            detailsViews.tvActivityValue.setText(installedApp.name);
            detailsViews.lActivity.setVisibility(View.VISIBLE);
        }
        else
            detailsViews.lActivity.setVisibility(View.GONE);

        // version
        if (installedApp != null)
        {
            // Formats the version as name and code, for example versionName "2.1" with versionCode
            // 21 gives "2.1 (21)".
            detailsViews.tvVersionValue.setText(appInfo.versionName + " (" + Integer.toString(appInfo.versionCode) + ")");
            detailsViews.lVersion.setVisibility(View.VISIBLE);
        }
        else
            detailsViews.lVersion.setVisibility(View.GONE);

        // size
        if (installedApp != null)
        {
            detailsViews.tvSize.setText(getString(R.string.size) + ":");
            // Passes this fragment as the callback, so a size that is not available yet can be
            // filled in later through onSizeUpdated.
            Long size = appInfo.querySize(getContext(), this);
            // A null size means not known yet; the placeholder "..." stays until a later pass
            // finds a value.
            if (size != null)
                detailsViews.tvSizeValue.setText(HashUtils.formatFileSize(size));
            else
                detailsViews.tvSizeValue.setText("...");
            detailsViews.lSize.setVisibility(View.VISIBLE);
        }
        else
            detailsViews.lSize.setVisibility(View.GONE);

        // installation
        if (installedApp != null)
        {
            detailsViews.lInstall.setVisibility(View.VISIBLE);
            detailsViews.tvInstall.setText(getString(R.string.installation) + ":");
            // Medium date and time formats follow the device locale and 12/24-hour setting. The
            // two parts are joined with a single space.
            DateFormat installDateFormat = android.text.format.DateFormat.getMediumDateFormat(ContextHelper.instance.application);
            DateFormat installTimeFormat = android.text.format.DateFormat.getTimeFormat(ContextHelper.instance.application);
            detailsViews.tvInstallValue.setText(installDateFormat.format(appInfo.getInstallTime()) + " " + installTimeFormat.format(appInfo.getInstallTime()));
            detailsViews.lUpdate.setVisibility(View.VISIBLE);
            detailsViews.tvUpdate.setText(getString(R.string.last_update) + ":");
            // Same formatting as the install row, applied to the last update time.
            DateFormat updateDateFormat = android.text.format.DateFormat.getMediumDateFormat(ContextHelper.instance.application);
            DateFormat updateTimeFormat = android.text.format.DateFormat.getTimeFormat(ContextHelper.instance.application);
            detailsViews.tvUpdateValue.setText(updateDateFormat.format(appInfo.getLastUpdateTime()) + " " + updateTimeFormat.format(appInfo.getLastUpdateTime()));
        }
        else
        {
            detailsViews.lInstall.setVisibility(View.GONE);
            detailsViews.lUpdate.setVisibility(View.GONE);
        }

        // code path
        if (installedApp != null)
        {
            // The row is shown for every installed app. When the path is null or empty the row
            // stays visible but no text or browse icon is set on this pass.
            detailsViews.lCodePath.setVisibility(View.VISIBLE);
            final EditText textPath = detailsViews.tvCodePathValue;
            final String codePath = appInfo.sourceDir;
            if (codePath != null && codePath.length() > 0)
            {
                // The field text is set in a posted FieldTextSetter rather than directly, so it
                // runs after this pass finishes. The code passed here differs from the private and
                // public path setters.
                contentView.post(new FieldTextSetter(this, textPath, 0));
                // Unboxes the static flag, which onActivityCreated sets before the first pass. The
                // browse icon appears only when that flag is true.
                if (debugIconsEnabled)
                    showBrowseIcon(R.id.goToCodePath, codePath);
            }
        }
        else
            detailsViews.lCodePath.setVisibility(View.GONE);

        // data path
        if (installedApp != null)
        {
            // Same pattern as the code path row, using appInfo.dataDir and FieldTextSetter code 2.
            detailsViews.lDataPath.setVisibility(View.VISIBLE);
            final EditText textPath = detailsViews.tvPrivateDataPathValue;
            final String dataPath = appInfo.dataDir;
            if (dataPath != null && dataPath.length() > 0)
            {
                contentView.post(new FieldTextSetter(this, textPath, 2));
                if (debugIconsEnabled)
                    showBrowseIcon(R.id.goToPrivateDataPath, dataPath);
            }
        }
        else
            detailsViews.lDataPath.setVisibility(View.GONE);

        // public data path
        if (installedApp != null)
        {
            // Unlike the code and data rows, this row is hidden when the external data path is
            // empty, and its browse icon does not depend on debugIconsEnabled.
            View view = detailsViews.llPublicDataPath;
            String dataPath = appInfo.getExternalDataDir();
            if (dataPath != null && dataPath.length() > 0)
            {
                final EditText textPath = detailsViews.tvPublicDataPathValue;
                contentView.post(new FieldTextSetter(this, textPath, 1));
                showBrowseIcon(R.id.goToPublicDataPath, dataPath);
                view.setVisibility(View.VISIBLE);
            } else
                view.setVisibility(View.GONE);
        }
        else
            detailsViews.llPublicDataPath.setVisibility(View.GONE);

        // most used toggle
        if (installedApp != null && appInfo.hasComponents())
        {
            // Shown only for an installed app whose package record reports components. The switch
            // reflects installedApp.isFlagged(), so on an activity screen it reflects the
            // activity's own flag.
            detailsViews.layoutExcludeMostUsed.setVisibility(View.VISIBLE);
            CompoundButton toggle = detailsViews.swExcludeMostUsed;
            toggle.setChecked(installedApp.isFlagged());
            // The listener is attached after setChecked, and a new listener replaces the one from
            // any earlier pass.
            toggle.setOnCheckedChangeListener(new SettingsCheckListener(1, this));
        }
        else
            detailsViews.layoutExcludeMostUsed.setVisibility(View.GONE);

        // note
        detailsViews.lNote.setText(getString(R.string.note) + ":");
        // note - edit icon
        AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/edit.svg", iconSize, checkedColor, true, detailsViews.imgEditNote, 0, null, false, false);
        // The edit-note icon is set up on every pass, installed or not, with the shared long-click
        // handler and click code 1.
        detailsViews.imgEditNote.setBackgroundDrawable(DrawableUtils.getTintedDrawable(checkedColor));
        detailsViews.imgEditNote.setOnLongClickListener(longClickHandler);
        detailsViews.imgEditNote.setOnClickListener(new DetailsClickListener(this, 1));
        // The note comes from the installed record's AppItem2 when installed, otherwise from the
        // repository entry. It stays null when neither exists.
        String noteText = null;
        if (installedApp != null)
            noteText = AppItem2.of(installedApp).note.getText();
        else if (repoApp != null)
            noteText = repoApp.note.getText();
        // A null or empty note hides the note text but keeps the note label and edit icon visible.
        if (noteText != null && noteText.length() > 0)
        {
            detailsViews.tvNote.setText(noteText);
            detailsViews.tvNote.setVisibility(View.VISIBLE);
        }
        else
            detailsViews.tvNote.setVisibility(View.GONE);
    }

    /**
     * Returns false on every call and never consumes the back press itself.
     */
    @Override
    public final boolean onBackPressed()
    {
        return false;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Posts the same update runnable as onSizeUpdated, so each return to the screen schedules
        // a fresh update on the content view's queue.
        contentView.post(new UiUpdateRunnable(15, this));
    }

    /**
     * Chooses the store to link and fills the store and home-page rows. Precondition: repoApp is
     * non-null. The store is first looked up by repoApp.subtitle. If that finds nothing, the store
     * that supports the installer package is used, unless it is the default store. The default
     * store is the last fallback.
     */
    public final void updateStoreLinks()
    {
        StoreRegistry storeRegistry = StoreRegistry.INSTANCE;
        appStore = storeRegistry.findStoreByName(repoApp.subtitle);
        // appInfo can still hold a record from an earlier pass even when the app is not installed
        // now, so the installer-based lookup may run in that case too.
        if (appInfo != null)
        {
            AppStore tempStore = storeRegistry.findStoreSupporting(appInfo.getInstallerPackage());
            // Example: the subtitle matches no store and the installer maps to a non-default store
            // S, so S is chosen. If the installer maps to the default store, appStore stays null
            // here and the default is assigned just below.
            if (appStore == null && tempStore != storeRegistry.getDefaultStore())
                appStore = tempStore;
        }
        if (appStore == null)
            appStore = storeRegistry.getDefaultStore();
        // Only a null default store leaves appStore null, and then both store rows are hidden.
        if (appStore != null)
        {
            detailsViews.llAppStore.setVisibility(View.VISIBLE);
            detailsViews.delimiterRepository.setVisibility(View.VISIBLE);
            detailsViews.lAppStore.setText(getString(R.string.store) + ":");
            // The store name is underlined to mark it as clickable; click code 2 handles it.
            detailsViews.tvAppStore.setPaintFlags(detailsViews.tvAppStore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            detailsViews.tvAppStore.setText(appStore.getName());
            detailsViews.tvAppStore.setOnClickListener(new DetailsClickListener(this, 2));
            // Only a WebStore has a home page row. For any other store type that row is hidden.
            if (appStore instanceof WebStore)
            {
                detailsViews.layoutHomePage.setVisibility(View.VISIBLE);
                // Copies tvAppStore's paint flags, which were just given the underline flag, so
                // both links look the same.
                detailsViews.textHomePage.setPaintFlags(detailsViews.tvAppStore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                detailsViews.textHomePage.setOnClickListener(new DetailsClickListener(this, 3));
                // The subtitle is shown as the home page only when it is not blank and differs
                // from the store's own home page. Otherwise the placeholder string is shown, which
                // showHomePageDialog then treats as having no URL.
                if (!HashUtils.isNullOrBlank(repoApp.subtitle) && !repoApp.subtitle.equals(((WebStore) appStore).getHomePage()))
                    detailsViews.textHomePage.setText(repoApp.subtitle);
                else
                    detailsViews.textHomePage.setText(getString(R.string.home_page_url_empty));
                // The home-page edit icon mirrors the note edit icon but uses click code 4.
                AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/edit.svg", iconSize, checkedColor, true, detailsViews.imgEditHomePage, 0, null, false, false);
                detailsViews.imgEditHomePage.setBackgroundDrawable(DrawableUtils.getTintedDrawable(checkedColor));
                detailsViews.imgEditHomePage.setOnLongClickListener(longClickHandler);
                detailsViews.imgEditHomePage.setOnClickListener(new DetailsClickListener(this, 4));
            }
            else
                detailsViews.layoutHomePage.setVisibility(View.GONE);
        }
        else
        {
            detailsViews.llAppStore.setVisibility(View.GONE);
            detailsViews.delimiterRepository.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a single-line text dialog for editing the home page URL. The flags require a non-empty
     * value that is checked as a URL. The dialog is shown on the parent fragment manager with the
     * tag "edit_page".
     */
    public static void showHomePageDialog(AppDetailsFragment parent)
    {
        Bundle arguments = new Bundle();
        arguments.putBoolean("multi_lines", false);
        arguments.putBoolean("allow_empty", false);
        arguments.putBoolean("validate_url", true);
        arguments.putString("title", parent.getString(R.string.home_page_url));
        String homePage = parent.detailsViews.textHomePage.getText().toString();
        // Prefills the dialog only when the shown text is a valid URL. When the placeholder is
        // displayed, the dialog opens empty. The prefill comes from repoApp.subtitle, so repoApp
        // must be non-null when the row is showing.
        if (UrlUtils.isValidUrl(homePage))
            arguments.putString("text", parent.repoApp.subtitle);
        NewFolderDialog dialog = new NewFolderDialog();
        dialog.setArguments(arguments);
        // The listener is a plain field, so it is lost when the dialog is re-created.
        // onActivityCreated finds the dialog by the "edit_page" tag and sets it again.
        dialog.listener = new TaskDispatcher(14, parent);
        FragmentManager fragmentManager = parent.getParentFragmentManager();
        dialog.show(fragmentManager.beginTransaction(), "edit_page");
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN, so the view updates in
     * refreshDetails can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupIdEvent event)
    {
        // A justInstalled package that has no repository entry has nothing to show. Instead of
        // refreshing, this calls back() on the cache from ContextHelper.getCache. Every other case
        // rebuilds the screen.
        if (appInfo != null && appInfo.justInstalled && repoApp == null)
        {
            ContextHelper.getCache(getContext()).back();
        }
        else
            refreshDetails();
    }

    /**
     * Every ClickEvent triggers a full rebuild, also on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickEvent event)
    {
        refreshDetails();
    }

    /**
     * Does the setup that needs both the activity and the views. presenter and debugIconsEnabled
     * must exist before refreshDetails reads them, and the first refresh runs before bus
     * registration.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ApplicationMain app = ContextHelper.instance.application;
        presenter = new AppActionHandler((ToolbarActivity) getActivity());
        // Only the first instance in the process computes the flag; later instances reuse the
        // static value.
        if (debugIconsEnabled == null)
            debugIconsEnabled = ConnectivityUtils.isConnected();
        refreshDetails();
        contentView.requestFocus();
        // Registration comes after the first refresh, so bus events that call refreshDetails
        // arrive only once presenter and detailsViews are set up. onDestroyView() undoes this registration.
        ContextHelper.eventBus.register(this);
        // A non-null state means the fragment is being re-created. The presenter is reattached to
        // the current activity, and an "edit_page" dialog that survived has its listener pointed
        // at this new fragment.
        if (savedInstanceState != null)
        {
            presenter.attachActivity((ToolbarActivity) getActivity());
            Fragment dialog = getParentFragmentManager().findFragmentByTag("edit_page");
            if (dialog != null)
                ((NewFolderDialog) dialog).listener = new TaskDispatcher(14, this);
        }
    }

    /**
     * Inflates the details layout and checks the required view IDs one by one in a fixed order. If
     * all are found, it stores them in detailsViews and returns the root. Otherwise it reports the
     * first missing ID by resource name.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        // Inflated with no parent and attachToRoot false. The root is later cast to ScrollView, so
        // the layout's root must be one.
        View view = getLayoutInflater().inflate(R.layout.fragment_app_details_common, null, false);
        // i always holds the ID currently being checked, so after a failed lookup it names the
        // missing view.
        int i = R.id.delimiterDetails;
        // delimiterDetails is only checked for presence; it is not passed to the holder.
        if (((LinearLayout) view.findViewById(R.id.delimiterDetails)) == null)
            ;
        else
        {
            // Each step below follows the same pattern: set i, look up the view, and go deeper
            // only when the lookup found something.
            i = R.id.delimiterRepository;
            LinearLayout delimiterRepository = (LinearLayout) view.findViewById(R.id.delimiterRepository);
            if (delimiterRepository == null)
                ;
            else
            {
                i = R.id.goToCodePath;
                ImageView goToCodePath = (ImageView) view.findViewById(R.id.goToCodePath);
                if (goToCodePath == null)
                    ;
                else
                {
                    i = R.id.goToPrivateDataPath;
                    ImageView goToPrivateDataPath = (ImageView) view.findViewById(R.id.goToPrivateDataPath);
                    if (goToPrivateDataPath == null)
                        ;
                    else
                    {
                        i = R.id.goToPublicDataPath;
                        ImageView goToPublicDataPath = (ImageView) view.findViewById(R.id.goToPublicDataPath);
                        if (goToPublicDataPath == null)
                            ;
                        else
                        {
                            i = R.id.imgEditHomePage;
                            ImageView imgEditHomePage = (ImageView) view.findViewById(R.id.imgEditHomePage);
                            if (imgEditHomePage == null)
                                ;
                            else
                            {
                                i = R.id.imgEditNote;
                                ImageView imgEditNote = (ImageView) view.findViewById(R.id.imgEditNote);
                                if (imgEditNote == null)
                                    ;
                                else
                                {
                                    // The icon view that refreshDetails fills from the installed
                                    // record or the repository entry.
                                    i = R.id.iv_app_icon;
                                    ImageView appIcon = (ImageView) view.findViewById(R.id.iv_app_icon);
                                    if (appIcon == null)
                                        ;
                                    else
                                    {
                                        i = R.id.lActivity;
                                        LinearLayout lActivity = (LinearLayout) view.findViewById(R.id.lActivity);
                                        if (lActivity == null)
                                            ;
                                        else
                                        {
                                            i = R.id.lAppStore;
                                            TextView lAppStore = (TextView) view.findViewById(R.id.lAppStore);
                                            if (lAppStore == null)
                                                ;
                                            else
                                            {
                                                i = R.id.lCodePath;
                                                LinearLayout lCodePath = (LinearLayout) view.findViewById(R.id.lCodePath);
                                                if (lCodePath == null)
                                                    ;
                                                else
                                                {
                                                    i = R.id.lDataPath;
                                                    LinearLayout lDataPath = (LinearLayout) view.findViewById(R.id.lDataPath);
                                                    if (lDataPath == null)
                                                        ;
                                                    else
                                                    {
                                                        i = R.id.lInstall;
                                                        LinearLayout lInstall = (LinearLayout) view.findViewById(R.id.lInstall);
                                                        if (lInstall == null)
                                                            ;
                                                        else
                                                        {
                                                            i = R.id.lNote;
                                                            TextView lNote = (TextView) view.findViewById(R.id.lNote);
                                                            if (lNote == null)
                                                                ;
                                                            else
                                                            {
                                                                i = R.id.lSize;
                                                                LinearLayout lSize = (LinearLayout) view.findViewById(R.id.lSize);
                                                                if (lSize == null)
                                                                    ;
                                                                else
                                                                {
                                                                    i = R.id.lUpdate;
                                                                    LinearLayout lUpdate = (LinearLayout) view.findViewById(R.id.lUpdate);
                                                                    if (lUpdate == null)
                                                                        ;
                                                                    else
                                                                    {
                                                                        i = R.id.lVersion;
                                                                        LinearLayout lVersion = (LinearLayout) view.findViewById(R.id.lVersion);
                                                                        if (lVersion == null)
                                                                            ;
                                                                        else
                                                                        {
                                                                            i = R.id.layoutExcludeMostUsed;
                                                                            LinearLayout layoutExcludeMostUsed = (LinearLayout) view.findViewById(R.id.layoutExcludeMostUsed);
                                                                            if (layoutExcludeMostUsed == null)
                                                                                ;
                                                                            else
                                                                            {
                                                                                i = R.id.layoutHomePage;
                                                                                LinearLayout layoutHomePage = (LinearLayout) view.findViewById(R.id.layoutHomePage);
                                                                                if (layoutHomePage == null)
                                                                                    ;
                                                                                else
                                                                                {
                                                                                    i = R.id.llAppStore;
                                                                                    LinearLayout llAppStore = (LinearLayout) view.findViewById(R.id.llAppStore);
                                                                                    if (llAppStore == null)
                                                                                        ;
                                                                                    else
                                                                                    {
                                                                                        i = R.id.llNote;
                                                                                        LinearLayout llNote = (LinearLayout) view.findViewById(R.id.llNote);
                                                                                        if (llNote == null)
                                                                                            ;
                                                                                        else
                                                                                        {
                                                                                            i = R.id.llPublicDataPath;
                                                                                            LinearLayout llPublicDataPath = (LinearLayout) view.findViewById(R.id.llPublicDataPath);
                                                                                            if (llPublicDataPath == null)
                                                                                                ;
                                                                                            else
                                                                                            {
                                                                                                // This Switch becomes the exclude-most-used toggle
                                                                                                // that refreshDetails checks and wires.
                                                                                                i = R.id.swExcludeMostUsed;
                                                                                                Switch swExcludeMostUsed = (Switch) view.findViewById(R.id.swExcludeMostUsed);
                                                                                                if (swExcludeMostUsed == null)
                                                                                                    ;
                                                                                                else
                                                                                                {
                                                                                                    i = R.id.textHomePage;
                                                                                                    TextView textHomePage = (TextView) view.findViewById(R.id.textHomePage);
                                                                                                    if (textHomePage == null)
                                                                                                        ;
                                                                                                    else
                                                                                                    {
                                                                                                        i = R.id.tvActivityValue;
                                                                                                        EditText tvActivityValue = (EditText) view.findViewById(R.id.tvActivityValue);
                                                                                                        if (tvActivityValue == null)
                                                                                                            ;
                                                                                                        else
                                                                                                        {
                                                                                                            i = R.id.tvAppName;
                                                                                                            TextView tvAppName = (TextView) view.findViewById(R.id.tvAppName);
                                                                                                            if (tvAppName == null)
                                                                                                                ;
                                                                                                            else
                                                                                                            {
                                                                                                                i = R.id.tvAppNameCustom;
                                                                                                                TextView tvAppNameCustom = (TextView) view.findViewById(R.id.tvAppNameCustom);
                                                                                                                if (tvAppNameCustom == null)
                                                                                                                    ;
                                                                                                                else
                                                                                                                {
                                                                                                                    i = R.id.tvAppStore;
                                                                                                                    TextView tvAppStore = (TextView) view.findViewById(R.id.tvAppStore);
                                                                                                                    if (tvAppStore == null)
                                                                                                                        ;
                                                                                                                    else
                                                                                                                    {
                                                                                                                        i = R.id.tvCodePathValue;
                                                                                                                        EditText tvCodePathValue = (EditText) view.findViewById(R.id.tvCodePathValue);
                                                                                                                        if (tvCodePathValue == null)
                                                                                                                            ;
                                                                                                                        else
                                                                                                                        {
                                                                                                                            i = R.id.tvInstall;
                                                                                                                            TextView tvInstall = (TextView) view.findViewById(R.id.tvInstall);
                                                                                                                            if (tvInstall == null)
                                                                                                                                ;
                                                                                                                            else
                                                                                                                            {
                                                                                                                                i = R.id.tvInstallValue;
                                                                                                                                TextView tvInstallValue = (TextView) view.findViewById(R.id.tvInstallValue);
                                                                                                                                if (tvInstallValue == null)
                                                                                                                                    ;
                                                                                                                                else
                                                                                                                                {
                                                                                                                                    i = R.id.tvNote;
                                                                                                                                    EditText tvNote = (EditText) view.findViewById(R.id.tvNote);
                                                                                                                                    if (tvNote == null)
                                                                                                                                        ;
                                                                                                                                    else
                                                                                                                                    {
                                                                                                                                        i = R.id.tvPackageValue;
                                                                                                                                        EditText tvPackageValue = (EditText) view.findViewById(R.id.tvPackageValue);
                                                                                                                                        if (tvPackageValue == null)
                                                                                                                                            ;
                                                                                                                                        else
                                                                                                                                        {
                                                                                                                                            i = R.id.tvPrivateDataPathValue;
                                                                                                                                            EditText tvPrivateDataPathValue = (EditText) view.findViewById(R.id.tvPrivateDataPathValue);
                                                                                                                                            if (tvPrivateDataPathValue == null)
                                                                                                                                                ;
                                                                                                                                            else
                                                                                                                                            {
                                                                                                                                                i = R.id.tvPublicDataPathValue;
                                                                                                                                                EditText tvPublicDataPathValue = (EditText) view.findViewById(R.id.tvPublicDataPathValue);
                                                                                                                                                if (tvPublicDataPathValue == null)
                                                                                                                                                    ;
                                                                                                                                                else
                                                                                                                                                {
                                                                                                                                                    i = R.id.tvSize;
                                                                                                                                                    TextView tvSize = (TextView) view.findViewById(R.id.tvSize);
                                                                                                                                                    if (tvSize == null)
                                                                                                                                                        ;
                                                                                                                                                    else
                                                                                                                                                    {
                                                                                                                                                        i = R.id.tvSizeValue;
                                                                                                                                                        TextView tvSizeValue = (TextView) view.findViewById(R.id.tvSizeValue);
                                                                                                                                                        if (tvSizeValue == null)
                                                                                                                                                            ;
                                                                                                                                                        else
                                                                                                                                                        {
                                                                                                                                                            i = R.id.tvUpdate;
                                                                                                                                                            TextView tvUpdate = (TextView) view.findViewById(R.id.tvUpdate);
                                                                                                                                                            if (tvUpdate == null)
                                                                                                                                                                ;
                                                                                                                                                            else
                                                                                                                                                            {
                                                                                                                                                                i = R.id.tvUpdateValue;
                                                                                                                                                                TextView tvUpdateValue = (TextView) view.findViewById(R.id.tvUpdateValue);
                                                                                                                                                                if (tvUpdateValue == null)
                                                                                                                                                                    ;
                                                                                                                                                                else
                                                                                                                                                                {
                                                                                                                                                                    i = R.id.tvVersion;
                                                                                                                                                                    TextView tvVersion = (TextView) view.findViewById(R.id.tvVersion);
                                                                                                                                                                    if (tvVersion == null)
                                                                                                                                                                        ;
                                                                                                                                                                    else
                                                                                                                                                                    {
                                                                                                                                                                        i = R.id.tvVersionValue;
                                                                                                                                                                        TextView tvVersionValue = (TextView) view.findViewById(R.id.tvVersionValue);
                                                                                                                                                                        if (tvVersionValue == null)
                                                                                                                                                                            ;
                                                                                                                                                                        else
                                                                                                                                                                        {
                                                                                                                                                                            // Reached only when every lookup succeeded. The
                                                                                                                                                                            // argument order must match SettingsViewHolder's
                                                                                                                                                                            // constructor, since many arguments share a type and
                                                                                                                                                                            // a swap would not be caught by the compiler.
                                                                                                                                                                            detailsViews = new SettingsViewHolder(
                                                                                                                                                                                    (ScrollView) view,
                                                                                                                                                                                    delimiterRepository,
                                                                                                                                                                                    imgEditHomePage,
                                                                                                                                                                                    imgEditNote,
                                                                                                                                                                                    appIcon,
                                                                                                                                                                                    lActivity,
                                                                                                                                                                                    lAppStore,
                                                                                                                                                                                    lCodePath,
                                                                                                                                                                                    lDataPath,
                                                                                                                                                                                    lInstall,
                                                                                                                                                                                    lNote,
                                                                                                                                                                            lSize,
                                                                                                                                                                                    lUpdate,
                                                                                                                                                                                    lVersion,
                                                                                                                                                                                    layoutExcludeMostUsed,
                                                                                                                                                                                    layoutHomePage,
                                                                                                                                                                                    llAppStore,
                                                                                                                                                                                    llPublicDataPath,
                                                                                                                                                                                    swExcludeMostUsed,
                                                                                                                                                                                    textHomePage,
                                                                                                                                                                                    tvActivityValue,
                                                                                                                                                                                    tvAppName,
                                                                                                                                                                                    tvAppNameCustom,
                                                                                                                                                                                    tvAppStore,
                                                                                                                                                                                    tvCodePathValue,
                                                                                                                                                                                    tvInstall,
                                                                                                                                                                                    tvInstallValue,
                                                                                                                                                                                    tvNote,
                                                                                                                                                                                    tvPackageValue,
                                                                                                                                                                                    tvPrivateDataPathValue,
                                                                                                                                                                                    tvPublicDataPathValue,
                                                                                                                                                                                    tvSize,
                                                                                                                                                                                    tvSizeValue,
                                                                                                                                                                                    tvUpdate,
                                                                                                                                                                                    tvUpdateValue,
                                                                                                                                                                                    tvVersionValue
                                                                                                                                                                            );
                                                                                                                                                                            // Returning here skips the failure report below,
                                                                                                                                                                            // which runs only after some lookup came back null.
                                                                                                                                                                            return view;
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds a message from the resource name of the first missing ID held in i.
        ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onPageSelected(int position)
    {
        // Forwards the page position to the presenter created in onActivityCreated, so this must
        // not be called before that.
        presenter.processSelectedItem(position);
    }
}
