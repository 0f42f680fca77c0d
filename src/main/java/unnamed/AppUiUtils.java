package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.common.ActivityEmpty;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.serialization.json.internal.JsonDecodingException;
import kotlinx.serialization.json.internal.JsonEncodingException;

public abstract class AppUiUtils {
    public static final CompletionState closedEmptyMarker;
    /**
     * Retries only while the field still holds expect, and returns false once another value is
     * seen.
     */
    public static boolean compareAndSwapField(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, ObjectHolder object, Object expect, Object update) {
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(object, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(object) == expect || atomicReferenceFieldUpdater.get(object) == expect);
        return false;
    }
    public static final CompletionState removedTaskMarker;

    static {
        removedTaskMarker = new CompletionState("REMOVED_TASK", 2);
        closedEmptyMarker = new CompletionState("CLOSED_EMPTY", 2);
    }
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
    public static final SortComparator objectPool;
    public static int largeSize;

    public static final JsonEncodingException nonFiniteValueError(Number value, String output) {
        return new JsonEncodingException("Unexpected special floating-point value " + value + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " + abbreviateAroundOffset(output, -1));
    }

    public static final JsonEncodingException invalidMapKeyError(ItemSource src) {
        return new JsonEncodingException("Value of type '" + src.getName() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + src.getSource() + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
    }

    /**
     * A negative position leaves out the offset prefix.
     */
    public static final JsonDecodingException unexpectedTokenError(String message, CharSequence source, int position) {
        // Throws NullPointerException on a null source.
        source.getClass();
        String output = message + "\nJSON input: " + abbreviateAroundOffset(source, position);
        return new JsonDecodingException(position >= 0 ? "Unexpected JSON token at offset " + position + ": " + output : output);
    }

    public static boolean safeEquals(Object left, Object right) {
        return left == right || (left != null && left.equals(right));
    }

    public static void ensureEmpty() {
        Iterator it = Collections.EMPTY_LIST.iterator();
        if (it.hasNext()) {
            throw StringUtils.unexpectedElement(it);
        }
    }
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
     * Lists with other kinds yield an empty result. When onlySelected is false, every item is kept
     * whatever its flag.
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
     * With excludeSystem, both system apps and updated system apps are dropped.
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
     * Only direct children are searched. TextUtils.equals also matches two null texts.
     */
    public static ArrayList findTitleViews(MaterialToolbar toolbar, CharSequence title) {
        ArrayList result = new ArrayList();
        int i = 0;
        while (i < toolbar.getChildCount()) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                if (TextUtils.equals(((TextView) child).getText(), title)) {
                    result.add((TextView) child);
                }
            }
            i++;
        }
        return result;
    }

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
            // App entries are looked up by package name, and apps without a stored item are
            // skipped.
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
     * Every kind other than LabelItem is read as a list of AppInfo. Label items must also be
     * stored to count.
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
    public static void hideKeyboard(Activity activity) {
        // A null activity or an activity with no focused view leaves the keyboard alone.
        if (activity != null && activity.getCurrentFocus() != null) {
            activity.getWindow().setSoftInputMode(3);
            Context context = ContextHelper.getAppContext();
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static final void throwTrailingCommaError(JsonTokenReader tokenReader, String token) {
        tokenReader.fail("Trailing comma before the end of JSON ".concat(token), tokenReader.position - 1, "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them.");
        throw null;
    }

    /**
     * s must be as long as c or one char longer. Chars alternate starting with s, e.g. "ace" and
     * "bd" give "abcde". Other lengths are reported as "Invalid input received".
     */
    public static String interleave(String s, String c) {
        if (s.length() - c.length() >= 0 && s.length() - c.length() <= 1) {
            int i = 0;
            StringBuilder stringBuilder = new StringBuilder(c.length() + s.length());

            while(true) {
                while(i < s.length()) {
                    stringBuilder.append(s.charAt(i));
                    if (c.length() > i) {
                        stringBuilder.append(c.charAt(i));
                    }

                    ++i;
                }

                String result = stringBuilder.toString();
                return result;
            }
        } else {
            MultiTypeAdapter.throwIllegalArgumentMessage("Invalid input received");
            return null;
        }
    }

    /**
     * Sources under 200 chars are returned whole. Otherwise a window of 30 chars on each side of
     * position is kept, e.g. position 100 in 500 chars gives "....." + chars 70..130 + ".....".
     */
    public static final CharSequence abbreviateAroundOffset(CharSequence source, int position) {
        source.getClass();
        if (source.length() < 200) {
            return source;
        }
        // A position of -1 means there is no offset, so only the last 60 chars are shown, after
        // ".....".
        if (position == -1) {
            if (source.length() - 60 > 0) {
                return "....." + source.subSequence(source.length() - 60, source.length()).toString();
            } else {
                return source;
            }
        }
        int start = position - 30;
        int end = position + 30;
        // These markers test the unclamped bounds, so a window that reaches either end gets no
        // dots on that side.
        String header = start <= 0 ? "" : ".....";
        String footer = end >= source.length() ? "" : ".....";
        StringBuilder sb = new StringBuilder(header);
        if (start < 0) {
            start = 0;
        }
        int length = source.length();
        if (end > length) {
            end = length;
        }
        return sb.append(source.subSequence(start, end).toString()).append(footer).toString();
    }

    public static final void throwNonFiniteError(JsonTokenReader tokenReader, Number value) {
        JsonTokenReader.failAt(tokenReader, "Unexpected special floating-point value " + value + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification", 0, 2);
        throw null;
    }
    /**
     * Sets shared sizes and colours from current settings and theme, and has to run before the
     * other static fields are read.
     */
    public static void initDimensions() {
        AppSettings appSettings = ContextHelper.preferences;
        int groupSize = 0;

        // If the group size can't be read, it stays 0 and the header keeps its base dimension.
        try {
            groupSize = appSettings.getInt(0, "pref_group_size");
        } catch (Exception ignored) {
        }

        Context context = ContextHelper.instance.application;
        // Each group-size step adds 3 dp, e.g. a group size of 2 adds 6 dp to the header.
        headerHeight = (int)((float)(context.getResources().getDimension(R.dimen.Header_Height)) + ShellUtils.dpToPx(context, groupSize * 3));
        // 73% of the header height, truncated, e.g. 100 px gives 73.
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

        // Both flags take the value only after it has been matched to the theme.
        Config.mDisabledAnimation = animationDisabled;
        UiAnimations.enabled = !animationDisabled;
    }
    static {
        objectPool = new SortComparator(12);
    }

    public static void beginTrace(TraceItem section) {
        // Parents are nested only on the owner thread. On any other thread the section opens its
        // own traceName first.
        if (!isOtherThread(section) && ((TraceSection)section).parent != null) {
            beginTrace(((TraceSection)section).parent);
            beginTraceSection(section);
        } else {
            Trace.beginSection(((TraceSection)section).traceName);
            beginTraceSection(section);
        }
    }

    /**
     * Must mirror beginTrace. The else branch opened two sections (traceName and traceLabel), so
     * it closes two. A nested section closed one, then its parent's.
     */
    public static void endTrace(TraceItem section) {
        if (!isOtherThread(section) && ((TraceSection)section).parent != null) {
            Trace.endSection();
            endTrace(((TraceSection)section).parent);
        } else {
            Trace.endSection();
            Trace.endSection();
        }
    }

    public static boolean isOtherThread(TraceItem section) {
        return ((TraceSection)section).ownerThread != Thread.currentThread();
    }

    public static void beginTraceSection(TraceItem section) {
        String nameWithThread = ((TraceSection)section).traceLabel;
        AtomicReference cache = SectionNameCache.cache;
        // Trace section names are limited to 127 characters
        String traceNameWithThread = nameWithThread.length() > 127 ? nameWithThread.substring(0, 127) : nameWithThread;
        Trace.beginSection(traceNameWithThread);
    }

}
