/*
 * Reads typed display settings from layered sources for one of three layouts, chosen by kind. When
 * status is nonzero and remote is set, getters use only the remote items, falling back to built-in
 * defaults from getDefault. Otherwise a getter reads the local store under the bare key or its
 * "pref_" form, using the built-in default as the fallback. That result then becomes the fallback
 * for a default-store read under the key from resolveKey.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

final public class PrefStore {
    public AppSettings localPrefs, defaultPrefs;
    /**
     * Picks the getDefault table: 1 uses the item and group keys, 0 uses keys starting gp_, and
     * any other value uses keys starting w_.
     */
    public final int kind;

    public int status;
    public SettingsBuilder2 remote;
    /**
     * Appended only to default-store keys; null adds nothing.
     */
    public String suffix;

    /**
     * Both stores are new AppSettings objects, so they are never the same reference here and
     * resolveKey adds no prefix.
     */
    public PrefStore(final int what) {
        kind = what;
        final var appPrefs = ContextHelper.preferences;
        localPrefs = new AppSettings((Context) appPrefs.tertiary, (SharedPreferences) appPrefs.primary);
        final var widgetPrefs = AppManagerHelper.getWidgetPrefs2();
        defaultPrefs = new AppSettings((Context) widgetPrefs.tertiary, (SharedPreferences) widgetPrefs.primary);
    }

    /**
     * Leaves both stores null; unless remote is in force, assign them before reading.
     */
    public PrefStore() {
        kind = 1;
    }

    /**
     * Example: "size" gives "pref_size", and "pref_size" is returned unchanged.
     */
    public static String addPrefix(final String key) {
        return key.startsWith("pref_") ? key : "pref_" + key;
    }

    /**
     * Returns the built-in fallback from the table for kind, boxed as Integer, Float or Boolean.
     * Colours are resolved from the current theme at call time. Keys not listed give null.
     */
    public final Object getDefault(final String key) {
        switch (kind) {
            case 1:
                // Keys are compared by reference, so only the same String instance matches, as
                // happens when a literal is passed. An equal key built at runtime, for example by
                // concatenation, gets null.
                if ("mp_i_item_view" == key)
                    return 1;
                if ("mp_i_item_width" == key || "pref_icon_size_delta" == key)
                    return 0;
                if ("mp_i_item_title_size" == key)
                    return 0f;
                if ("mp_i_item_title_sl" == key)
                    return false;
                if ("mp_g_enabled" == key)
                    return true;
                if ("mp_g_hide_empty_gr" == key)
                    return false;
                if ("pref_show_group_icon" == key)
                    return true;
                if ("pref_group_size" == key)
                    return 0;
                break;
            case 0:
                if ("gp_w_bkg" == key)
                    return ThemeAttrs.resolveColor(R.attr.common_gui_background);
                if ("pref_act_group_transp" == key)
                    return 40;
                if ("gp_cn_item_width" == key || "gp_cn_item_icon_size" == key)
                    return 0;
                if ("gp_cn_item_title_show" == key)
                    return true;
                if ("gp_cn_item_title_color" == key)
                    return ThemeAttrs.resolveColor(R.attr.text_default_color);
                if ("gp_cn_item_title_size" == key)
                    return 0f;
                if ("gp_cn__item_title_size" == key)
                    return false;
                if ("gp_h__show" == key)
                    return true;
                if ("gp_h_height" == key)
                    return 0;
                if ("gp_h_color" == key)
                    return AppUiUtils2.withAlphaValue(ThemeAttrs.resolveColor(R.attr.header_bkg_default), 0);
                if ("gp_h_icon_show" == key)
                    return true;
                if ("gp_h_icon_size" == key)
                    return 0;
                if ("gp_h_icon_color" == key)
                    return AppUiUtils.groupIconColor;
                if ("gp_h_title_size" == key)
                    return 0f;
                if ("gp_h_title_color" == key)
                    return ThemeAttrs.resolveColor(R.attr.text_default_color);
                if ("gp_h_title_counter" == key)
                    return false;
                if ("gp_b_width" == key)
                    return 0;
                if ("gp_b_color" == key)
                    return ThemeAttrs.resolveColor(R.attr.common_gui_sub_border_color);
                if ("gp_sg_counter" == key)
                    return true;
                if ("gp_sg_title_color" == key)
                    return ThemeAttrs.resolveColor(R.attr.text_secondary_color);
                if ("gp_sg_height" == key)
                    return 0;
                break;
            default:
                if ("w_items_width" == key || "w_items_height" == key)
                    return 0;
                if ("w_items_title_show" == key)
                    return true;
                if ("w_items_title_color" == key)
                    return ThemeAttrs.resolveColor(R.attr.text_default_color);
                if ("w_items_title_size" == key)
                    return 0f;
                if ("w_items_title_single_line" == key)
                    return true;
                if ("w_w_bkg" == key)
                    return ThemeAttrs.resolveColor(R.attr.common_gui_background);
                if ("w_w_bkg_alpha" == key)
                    return 30;
                if ("w_h_show" == key)
                    return true;
                if ("w_h_height" == key || "w_h_title_size" == key)
                    return 0;
                if ("w_h_title_color" == key)
                    return ThemeAttrs.resolveColor(R.attr.text_default_color);
                if ("w_h_title_counter" == key)
                    return false;
                if ("w_b_width" == key)
                    return ThemeAttrs.resolveDimension(R.attr.common_gui_sub_border_height);
                if ("w_b_color" == key)
                    return ThemeAttrs.resolveColor(R.attr.common_gui_sub_border_color);
                if ("w_sg_show" == key)
                    return true;
                if ("w_sg_title_show" == key)
                    return true;
                if ("w_sg_title_size" == key)
                    return 0f;
                if ("w_sg_title_color" == key)
                    return ThemeAttrs.resolveColor(R.attr.text_default_color);
                if ("w_sg_icon_show" == key)
                    return true;
                if ("w_sg_icon_color" == key)
                    return AppUiUtils.groupIconColor;
                if ("w_sg_width" == key || "w_sg_height" == key)
                    return 0;
        }
        return null;
    }

    // Key in the default store: suffix appended, and "pref_" added when both stores are the same
    public String resolveKey(final String key) {
        // Example: key "w_h_show" with suffix "_2" gives "w_h_show_2" when the stores differ, and
        // "pref_w_h_show_2" when both fields hold the same object; the check is by reference.
        final var preferenceKey = suffix != null ? (key + suffix) : key;
        return defaultPrefs != localPrefs || key.startsWith("pref_") ? preferenceKey : "pref_" + preferenceKey;
    }

    /**
     * Example: with kind 1 and key "mp_i_item_view", the built-in 1 is the fallback for the local
     * read. That result is then the fallback for the default-store read of "mp_i_item_view" plus
     * any suffix.
     */
    public final int getInt(final String key) {
        var prefs = localPrefs;
        if (status != 0 && remote != null)
            return (Integer) getRemoteValue(key);
        // Locally, the bare key is used only if it is already stored; otherwise its "pref_" form
        // is read.
        final var maybePrefixedKey = prefs.hasPref(key) ? key : addPrefix(key);
        // getIntPref takes the fallback first and the key second, unlike getFloatPref and
        // getBoolPref.
        return defaultPrefs.getIntPref(
                prefs.getIntPref(
                        (Integer) getDefault(key),
                        maybePrefixedKey
                ),
                resolveKey(key)
        );
    }

    /**
     * Same layering as getInt, but the default is cast to Float, so a key whose default is an
     * Integer, such as "gp_h_icon_size", throws ClassCastException.
     */
    public final float getFloat(final String key) {
        var prefs = localPrefs;
        if (status != 0 && remote != null)
            return ((Float) getRemoteValue(key));
        final var keyPrefix = prefs.hasPref(key) ? key : addPrefix(key);
        return defaultPrefs.getFloatPref(
                resolveKey(key),
                prefs.getFloatPref(
                        keyPrefix,
                        (Float) getDefault(key)
                )
        );
    }

    /**
     * Same layering as getInt; the default is cast to Boolean.
     */
    public final boolean getBoolean(final String key) {
        var prefs = localPrefs;
        if (status != 0 && remote != null)
            return (Boolean) getRemoteValue(key);
        final var keyPrefix = prefs.hasPref(key) ? key : addPrefix(key);
        return defaultPrefs.getBoolPref(
                resolveKey(key),
                prefs.getBoolPref(
                        keyPrefix,
                        (Boolean) getDefault(key)
                )
        );
    }

    /**
     * A non-null sizePrefix is appended to both keys, and the local key then always takes the
     * "pref_" form without a hasPref check. Example: sizePrefix "_land" reads local
     * "pref_mp_i_item_width_land", then "mp_i_item_width_land" through resolveKey.
     */
    public final int getItemWidth(java.lang.String sizePrefix) {
        var prefs = localPrefs;
        if (status != 0 && remote != null)
            return (Integer) getRemoteValue("mp_i_item_width");
        final var keyPrefix = sizePrefix != null ? (addPrefix("mp_i_item_width") + sizePrefix) : (prefs.hasPref("mp_i_item_width") ? "mp_i_item_width" : addPrefix("mp_i_item_width"));
        // The built-in 0 applies only when kind is 1; other kinds have no entry for this key, so
        // getDefault returns null.
        return defaultPrefs.getIntPref(
                prefs.getIntPref((Integer) getDefault("mp_i_item_width"), keyPrefix),
                resolveKey(sizePrefix != null ? ("mp_i_item_width" + sizePrefix) : "mp_i_item_width")
        );
    }

    /**
     * Needs remote to be non-null, which each caller checks first. An item missing from the remote
     * set falls back to getDefault, and the caller's cast requires the value to have the matching
     * boxed type.
     */
    public Object getRemoteValue(final String key) {
        var setting = remote.findItemByKey(key);
        return setting != null ? setting.value : getDefault(key);
    }
}
