/*
 * Static helpers and shared UI state for an app-list screen. initDimensions fills the public
 * static fields (pixel sizes, colors and an animation switch) from preferences, resources and
 * theme attributes, so it must run before other code reads them. The list helpers look only at the
 * first item of an ItemListActions to tell whether the list holds AppInfo or LabelItem entries.
 * They then either build key/label pairs or look up each app's LabelItem in AppRepositoryStore to
 * answer yes/no questions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.common.ActivityEmpty;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;


public abstract class AppUiUtils {
    public static int headerHeight;
    public static int strokeWidth;
    public static int cornerRadius;
    public static int groupIconColor;
    public static int appIconColor;
    public static int groupColumns;
    public static int smallIconSize;
    public static int itemHeight;
    public static int collapseThreshold;
    public static int dividerSize;
    public static boolean animationDisabled;
    public static int largeSize;

    /**
     * Targets ActivityEmpty explicitly through the application context, so the intent does not
     * depend on intent-filter matching; search_app is the action set on it.
     */
    public static Intent createSearchIntent() {
        Intent searchIntent = new Intent();
        searchIntent.setClass(ContextHelper.instance.application, ActivityEmpty.class);
        searchIntent.setAction("search_app");
        searchIntent.addCategory("android.intent.category.LAUNCHER");
        searchIntent.addFlags(67108864);
        searchIntent.addFlags(1073741824);
        searchIntent.addFlags(8388608);
        return searchIntent;
    }

    /**
     * The first item alone picks the branch, and every later element is cast to that same type;
     * when it is neither kind, the result is empty. Apps go through getCollectedInfos, which may
     * drop system apps, and become package-name/label pairs. Labels become key/display-name pairs.
     * When onlySelected is false, every collected item is kept.
     */
    public static ArrayList collectEntryPairs(ItemListActions listActions, boolean skipSystem, boolean onlySelected, boolean useSelectedList) {
        ArrayList result = new ArrayList();
        Object kind = listActions.getFirstItem();
        if (kind instanceof AppInfo) {
            ArrayList selected = getCollectedInfos(listActions, skipSystem, useSelectedList);
            for (int i = 0; i < selected.size(); i++) {
                AppInfo it = (AppItem2) selected.get(i);
                if (it.enabled || !onlySelected) {
                    result.add(new StringPair(it.packageName, it.getLabel()));
                }
            }
        } else if (kind instanceof LabelItem) {
            ArrayList items = useSelectedList ? (ArrayList) listActions.getSelectedList() : (ArrayList) listActions.getAllItems();
            for (int i = 0; i < items.size(); i++) {
                LabelItem it = (LabelItem) items.get(i);
                if (it.selected || !onlySelected) {
                    result.add(new StringPair(it.key, it.getDisplayName()));
                }
            }
        }

        return result;
    }
    /**
     * Wraps each AppInfo as an AppItem2. The do/while skips system apps when excludeSystem is set
     * and returns once the iterator is exhausted, so an empty source yields an empty list.
     */
    public static ArrayList getCollectedInfos(ItemListActions listActions, boolean excludeSystem, boolean useSelection) {
        ArrayList res = new ArrayList();
        Iterator iterator = (useSelection ? (ArrayList) listActions.getSelectedList() : (ArrayList) listActions.getAllItems()).iterator();

        while(true) {
            AppItem2 item;
            do {
                if (!iterator.hasNext()) {
                    return res;
                }

                Object rq = iterator.next();
                item = AppItem2.of((AppInfo)rq);
            } while(excludeSystem && item.system);

            res.add(item);
        }
    }


    /**
     * Labels are tested directly. Apps are mapped by package name to their stored LabelItem, and
     * an app with no stored entry counts as false. Any other first item gives false.
     */
    public static boolean hasAnyEnabled(ItemListActions listActions) {
        boolean result = false;
        Object kind = listActions.getFirstItem();
        if (kind instanceof LabelItem) {
            Iterator it = listActions.getAllItems().iterator();
            while (it.hasNext()) {
                if (((LabelItem) it.next()).hasPrimaryItems()) {
                    result = true;
                    break;
                }
            }
        } else if (kind instanceof AppInfo) {
            Iterator it = listActions.getAllItems().iterator();
            while (it.hasNext()) {
                LabelItem item = AppRepositoryStore.getEmptyInstance().getItemByName(AppItem2.of((AppInfo) it.next()).packageName);
                if (item != null && item.hasPrimaryItems()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * A label must also report isStored, while an app's looked-up item needs only secondary items.
     * Any first item that is not a LabelItem is handled as an app list.
     */
    public static boolean hasAnyMovable(ItemListActions listActions) {
        Object kind = listActions.getFirstItem();
        if (kind instanceof LabelItem) {
            Iterator it = listActions.getAllItems().iterator();
            while (it.hasNext()) {
                LabelItem item = (LabelItem) it.next();
                if (item.hasSecondaryItems() && item.isStored()) {
                    return true;
                }
            }
        } else {
            Iterator it = listActions.getAllItems().iterator();
            while (it.hasNext()) {
                LabelItem item = AppRepositoryStore.getEmptyInstance().getItemByName(AppItem2.of((AppInfo) it.next()).packageName);
                if (item != null && item.hasSecondaryItems()) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Does nothing without an activity or a focused view, because the focused view supplies the
     * window token that hideSoftInputFromWindow needs.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            activity.getWindow().setSoftInputMode(3);
            Context context = ContextHelper.getAppContext();
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void initDimensions() {
        AppSettings appSettings = ContextHelper.preferences;
        int groupSize = 0;

        // If reading the preference throws, groupSize stays 0 and the header keeps its plain
        // resource height.
        try {
            groupSize = appSettings.getInt(0, "pref_group_size");
        } catch (Exception ignored) {
        }

        Context context = ContextHelper.instance.application;
        // Each group-size step adds 3 dp, so a group size of 2 adds 6 dp converted to pixels.
        headerHeight = (int)((float)(context.getResources().getDimension(R.dimen.Header_Height)) + ShellUtils.dpToPx(context, groupSize * 3));
        // The cast truncates: a 100 px header gives a threshold of 73 px.
        collapseThreshold = (int)(headerHeight * 0.73);
        context = ContextHelper.instance.application;
        smallIconSize = ShellUtils.dpToPx(context, 68.0F);
        largeSize = ShellUtils.dpToPx(context, 134.0F);
        itemHeight = ShellUtils.dpToPx(context, 60.0F);
        dividerSize = ShellUtils.dpToPx(context, 2.0F);
        strokeWidth = ShellUtils.dpToPx(context, 3.0F);
        cornerRadius = ShellUtils.dpToPx(context, 10.0F);
        groupColumns = 3;
        ThemeAttrs.resolveColor(R.attr.header_icon_color);
        groupIconColor = ThemeAttrs.resolveColor(R.attr.groupView_icon_color);
        appIconColor = ThemeAttrs.resolveColor(R.attr.appView_icon_color);
        animationDisabled = appSettings.getBoolean("pref_disable_animation", false);
        boolean notGrayContrast = appSettings.getThemeStyle(ContextHelper.instance.application) != R.style.GrayContrast;
        // Animations are forced off for the GrayContrast theme and on for all others
        if (animationDisabled == notGrayContrast) {
            animationDisabled = !notGrayContrast;
            appSettings.putBoolean("pref_disable_animation", animationDisabled);
            appSettings.apply();
        }

        // Copies the final value into the shared Config field.
        Config.mDisabledAnimation = animationDisabled;
    }
}
