/*
 * Builds the model behind the settings screen. populateCategories creates six categories in a
 * fixed order and fills each with preference objects tied to preference keys, change listeners,
 * tabs and premium flags. getCategory triggers that build lazily on first access. The activity
 * field must be set before the build, because resources and every option are created from it.
 * While no root check result is known, the root-tools switch starts disabled and a background task
 * is launched.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;

public final class SettingsBuilder {
    /**
     * Null means no root check result is known yet. In that case populateCategories disables the
     * root switch and starts the background task.
     */
    public Boolean rootChecked;
    /**
     * Kept as a field so code outside populateCategories can reach the root-tools switch.
     */
    public BooleanSetting rootToolsPref;
    /**
     * Stays null until the first addCategory. getCategory treats null as the signal to build.
     */
    public ArrayList categories;
    public ActivityMain activity;

    /**
     * Appends in call order, so a category's list position follows the order of these calls, not
     * the id passed to Category.
     */
    public void addCategory(Category category) {
        if (categories == null) {
            categories = new ArrayList();
        }
        categories.add(category);
    }

    /**
     * The index is a list position, not a category id. With the build order below, index 2 returns
     * the behaviour category (id 3) and index 3 returns the view category (id 2). An index of 6 or
     * more throws IndexOutOfBoundsException.
     */
    public Category getCategory(int index) {
        if (categories == null) {
            populateCategories();
        }
        return (Category) categories.get(index);
    }

    /**
     * Appends to categories without clearing them, so calling this again after a build adds a
     * second full set of categories.
     */
    public void populateCategories() {
        final Resources resources = activity.getResources();
        final AppSettings prefSource = ContextHelper.preferences;

        // General
        Category category = new Category(0, R.string.general, "//svg/gui_icon_set/sys-settings.svg");
        // The general category gets id 0 and list position 0.
        addCategory(category);
        {
            // Inserts an HTML anchor, labelled with the translator string, into the help text.
            // Html.fromHtml below turns that markup into styled text for the summary.
            String language = String.format(resources.getString(R.string.language_translate_help),
                    " <a href='http://translate.example/projects/app-manager/'>"
                            + resources.getString(R.string.translator) + "</a>");
            ListSetting pref = new ListSetting(activity, "pref_lang", R.string.settings_language,
                    R.array.languages, R.array.languages_value, "default");
            pref.summary = Html.fromHtml(language);
            pref.changeListener = new SettingsChangeListener(this);
            category.addOption(pref);

            SettingOption option = new BooleanSetting(activity, "pref_back_key_to_apps", R.string.preference_back_key_to_apps, R.string.preference_back_key_to_apps_info, true);
            option.flagged = true;
            category.addOption(option);

            option = new BooleanSetting(activity, "pref_exit_confirm", R.string.preference_back_confirm, R.string.preference_back_confirm_info, true);
            option.flagged = true;
            category.addOption(option);

            category.addOption(new BooleanSetting(activity, "pref_stat_allow_sent", R.string.preferences_send_stat, R.string.preferences_send_stat_info, false));
        }

        // Repository
        category = new Category(1, R.string.repository, "//svg/icons/repository.svg");
        addCategory(category);
        {
            category.addOption(new BooleanSetting(activity, "pref_rep_add_favorites", R.string.add_favorites, R.string.add_favorites_info, false));

            final Tab backupCategory = new Tab(R.string.backups);
            SettingOption pref = new ListSetting(activity, "pref_rep_apk_new_app_backup", R.string.new_added_apps_backup,
                    R.array.new_added_apps_backup_list, 0, 0);
            pref.section = backupCategory;
            category.addOption(pref);

            pref = new BooleanSetting(activity, "pref_rep_auto_update_backup", R.string.auto_update_backup,
                    R.string.auto_update_backup_info, false);
            pref.section = backupCategory;
            pref.premiumOnly = true;
            category.addOption(pref);

            // The first 13 history limits become text labels, while the whole historyLimits array
            // supplies the stored values. historyLimits must hold at least 13 entries, or this
            // loop throws.
            final String[] historyLabels = new String[13];
            for (int i = 0; i < historyLabels.length; i++) {
                historyLabels[i] = Integer.toString(BackupManager.historyLimits[i]);
            }
            ListSetting listPref = new ListSetting(activity, "pref_rep_backup_history", R.string.backup_history,
                    historyLabels, BackupManager.historyLimits, 1);
            listPref.infoResId = R.string.backup_history_info;
            listPref.changeListener = new MultiTypeAdapter(4);
            listPref.section = backupCategory;
            listPref.premiumOnly = true;
            category.addOption(listPref);
        }

        // Behaviour
        category = new Category(3, R.string.settings_behaviour, "//svg/icons/window-config.svg");
        // Ids do not follow list order here: this category has id 3 but is the third one added, at
        // position 2.
        addCategory(category);
        {
            SettingOption pref = new BooleanSetting(activity, "pref_auto_grouping", R.string.auto_grouping, R.string.pref_auto_grouping_info, false);
            pref.changeListener = new MultiTypeAdapter(7);
            category.addOption(pref);

            pref = new BooleanSetting(activity, "pref_group_sync", R.string.view_sync_open_groups, R.string.view_sync_open_groups_info, true);
            pref.flagged = true;
            category.addOption(pref);
            pref = new BooleanSetting(activity, "pref_group_close_others", R.string.view_sync_close_others, R.string.view_sync_close_others_info, false);
            category.addOption(pref);
            pref.changeListener = new MultiTypeAdapter(8);
            pref.flagged = true;

            category.addOption(new BooleanSetting(activity, "pref_collapse_groups_on_start", R.string.pref_collapse_groups_on_start, 0, false));

            category.addOption(new BooleanSetting(activity, "pref_close_app_after_launch", R.string.close_after_launch, R.string.close_after_launch_info, true));

            // Shared labels for default versus customized menus, passed to every MenuLabelSpec
            // below.
            final String def = resources.getString(R.string.def);
            final String user = resources.getString(R.string.customized);
            //  Toolbar Menu
            Bundle bundle = new Bundle();
            // Each menu uses the same value for the bundle "type" and the last MenuLabelSpec
            // argument: 0 toolbar, 1 all apps, 2 downloaded, 3 repository.
            bundle.putInt("type", 0);
            bundle.putString("title", resources.getString(R.string.toolbar_menu));
            // Each menu fragment gets a new Bundle. That keeps the type, title and subtitle of one
            // menu from carrying over to the next, where the toolbar bundle has no subtitle at
            // all.
            final AppMenuItemFragment toolbarMenu = new AppMenuItemFragment(activity, R.string.toolbar_menu, bundle);
            category.addOption(toolbarMenu);
            toolbarMenu.menuSpec = new MenuLabelSpec(prefSource, toolbarMenu, def, user, 0);

            // Each default action and its context menu share one Tab, which groups them under the
            // screen they configure.
            final Tab appsFragmentTab = new Tab(R.string.title_activity_all_app);
            //  All Apps Default Action
            final SettingOption appsAction = new ListSetting(activity, "pref_apps_def_action", R.string.pref_apps_def_action,
                    R.array.apps_actions, R.array.apps_actions_values);
            appsAction.section = appsFragmentTab;
            appsAction.flagged = true;
            category.addOption(appsAction);
            //  All Apps Context Menu
            bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("title", resources.getString(R.string.context_menu));
            bundle.putString("subtitle", resources.getString(R.string.title_activity_all_app));
            final AppMenuItemFragment appsMenu = new AppMenuItemFragment(activity, R.string.context_menu, bundle);
            appsMenu.menuSpec = new MenuLabelSpec(prefSource, appsMenu, def, user, 1);
            appsMenu.section = appsFragmentTab;
            appsMenu.premiumOnly = true;
            category.addOption(appsMenu);

            final Tab installedFragmentTab = new Tab(R.string.title_activity_downloaded);
            //  All Downloaded Default Action
            final SettingOption installedAction = new ListSetting(activity, "pref_downloads_def_action",
                    R.string.pref_downloads_def_action, R.array.downloads_actions, R.array.downloads_actions_values);
            installedAction.section = installedFragmentTab;
            installedAction.flagged = true;
            category.addOption(installedAction);
            //  Downloaded Apps Context Menu
            bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("title", resources.getString(R.string.context_menu));
            bundle.putString("subtitle", resources.getString(R.string.title_activity_downloaded));
            final AppMenuItemFragment installedMenu = new AppMenuItemFragment(activity, R.string.context_menu, bundle);
            installedMenu.menuSpec = new MenuLabelSpec(prefSource, installedMenu, def, user, 2);
            installedMenu.section = installedFragmentTab;
            installedMenu.premiumOnly = true;
            category.addOption(installedMenu);

            final Tab repositoryFragmentTab = new Tab(R.string.repository);
            //  Repository Default Action
            final SettingOption repositoryAction = new ListSetting(activity, "pref_rep_def_action", R.string.pref_repository_def_action,
                    R.array.repository_actions, R.array.repository_actions_values);
            repositoryAction.section = repositoryFragmentTab;
            repositoryAction.flagged = true;
            category.addOption(repositoryAction);
            //  Repository Apps Context Menu
            bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putString("title", resources.getString(R.string.context_menu));
            bundle.putString("subtitle", resources.getString(R.string.repository));
            final AppMenuItemFragment repositoryMenu = new AppMenuItemFragment(activity, R.string.context_menu, bundle);
            repositoryMenu.menuSpec = new MenuLabelSpec(prefSource, repositoryMenu, def, user, 3);
            repositoryMenu.section = repositoryFragmentTab;
            repositoryMenu.premiumOnly = true;
            category.addOption(repositoryMenu);
        }

        // View
        category = new Category(2, R.string.settings_view, "//svg/gui_icon_set/items.svg");
        // The view category has id 2 but is added fourth, at list position 3.
        addCategory(category);

        // Theme
        SettingOption pref = new ListSetting(activity, "pref_theme", R.string.view_theme,
                R.array.themes, R.array.themes_values, "Blue");
        // Both theme lists use ThemeChangeListener, with 0 passed for the day theme and 1 for the
        // night theme.
        pref.changeListener = new ThemeChangeListener(this, prefSource, 0);
        category.addOption(pref);
        // Night Theme
        if (Build.VERSION.SDK_INT >= 29) {
            // The night theme list is added only on API 29 and above. Below that the view category
            // holds one option, from there on two.
            pref = new ListSetting(activity, "pref_theme_night", R.string.view_theme_night,
                    R.array.night_themes, R.array.night_themes_values, 0);
            pref.changeListener = new ThemeChangeListener(this, prefSource, 1);
            category.addOption(pref);
        }

        // Notifications
        category = new Category(4, R.string.notifications, "//svg/themed_icon_set/conn-message.svg");
        addCategory(category);
        category.addOption(new BooleanSetting(activity, "pref_notify_unassigned", R.string.unassigned_app, R.string.status_bar_notify, true));
        category.addOption(new ListSetting(activity, "pref_notify_assigned", R.string.new_grouped_app, R.array.notify_assigned_app_types, 0, 1));
        category.addOption(new BooleanSetting(activity, "pref_allow_check_for_update", R.string.check_for_update_option,
                R.string.check_for_update_option_info, true));

        // Advanced
        category = new Category(5, R.string.advanced, "//svg/themed_icon_set/sys-android.svg");
        addCategory(category);
        // The default home path is computed once during the build and stored as the folder
        // setting's default.
        final String appHomePath = ResultUtils.getDefaultHomePath();
        final FolderSetting dirPref = new FolderSetting(activity, "pref_app_home_path", R.string.app_home_path);
        dirPref.fragmentClass = FileChooserFragment.class;
        dirPref.defaultPath = appHomePath;
        dirPref.descriptionResId = R.string.app_home_description;
        dirPref.folderName = "Example Home";
        dirPref.pathListener = new SettingsChangeListener(this);
        dirPref.changeListener = new MultiTypeAdapter(5);
        // Attaches a one-item menu offering reset to default, and the click handler is bound to
        // this folder setting.
        final TabList menuItems = new TabList();
        menuItems.add(new ActionItem(65, activity.getString(R.string.reset_to_default)));
        dirPref.tabList = menuItems;
        dirPref.handler = new ClickHandler(4, dirPref);
        category.addOption(dirPref);
        //  Root Tools
        rootToolsPref = new BooleanSetting(activity, "pref_root_tools", R.string.root_tools, R.string.root_tools_info, false);
        rootToolsPref.changeListener = new AppHelper(7, this, prefSource);
        rootToolsPref.premiumOnly = true;
        category.addOption(rootToolsPref);
        // Runs only while no root result is known. The switch is disabled first so it cannot be
        // toggled before the check, then the background task is started with this builder.
        if (rootChecked == null) {
            // Disabled until the background task has run
            if (!rootToolsPref.disabled) {
                rootToolsPref.disabled = true;
                // With no view created yet there is nothing to redraw, so refresh is skipped.
                if (rootToolsPref.view != null) {
                    rootToolsPref.refresh();
                }
            }
            // Every build that runs while rootChecked is still null starts another task.
            new BackgroundTask(1, this).execute(new Void[0]);
        }
        //  Keep in Memory
        pref = new BooleanSetting(activity, "pref_keep_in_memory", R.string.pref_keep_in_memory,
                R.string.pref_keep_in_memory_info, false);
        pref.changeListener = new MultiTypeAdapter(3);
        category.addOption(pref);
        //  Most Used
        final String[] mostUsedSpanText = resources.getStringArray(R.array.most_used_time_span);
        final int[] mostUsedSpanValues = resources.getIntArray(R.array.most_used_time_span_values);
        final ListSetting mostUsedSpan = new ListSetting(activity, "pref_most_used_time_span", R.string.pref_most_used_time_span,
                mostUsedSpanText, mostUsedSpanValues, 7);
        category.addOption(mostUsedSpan);
        // The summary and listener are set after the option is added, on the same object that was
        // added.
        mostUsedSpan.summary = resources.getString(R.string.pref_most_used_time_span_info);
        mostUsedSpan.changeListener = new MultiTypeAdapter(6);
    }

}
