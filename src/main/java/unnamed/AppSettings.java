package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The program's preferences: AppHelper2's kind-26 wrapper (primary the SharedPreferences,
 * secondary the pending editor, tertiary the Context) with the short names callers use.
 */
public class AppSettings extends AppHelper2 {

    public AppSettings(final Context context, final SharedPreferences prefs) {
        super(context, prefs);
    }

    public int getInt(final String key, final int def) {
        return this.getIntPref(def, key);
    }

    public int getInt(final int def, final String key) {
        return this.getIntPref(def, key);
    }

    public boolean getBoolean(final String key, final boolean def) {
        return this.getBoolPref(key, def);
    }

    public long getLong(final String key, final long def) {
        return this.getLongPref(key, def);
    }

    public void putInt(final int value, final String key) {
        this.putIntPref(value, key);
    }

    public void putBoolean(final String key, final boolean value) {
        this.putBooleanPref(key, value);
    }

    public void commit() {
        this.commitPrefs(true);
    }

    public void apply() {
        this.applyPrefs();
    }

    /**
     * Stores the preference's default (false) when it has no value yet, so a view bound to it
     * reads a stored value.
     */
    public synchronized void initPref(final String key) {
        if (!this.hasPref(key)) {
            this.putBooleanPref(key, false);
            this.applyPrefs();
        }
    }

    /**
     * Style of "pref_theme" (default "Blue"); the theme values are style names.
     */
    public int getThemeStyle(final Context context) {
        return context.getResources().getIdentifier(this.getStringPref("pref_theme", "Blue"), "style", context.getPackageName());
    }

    /**
     * The style to set on an activity: in night mode (API 29+) a non-zero "pref_theme_night"
     * picks that entry of the themes_values array (1 = first), otherwise getThemeStyle.
     */
    public int getThemeId(final Context context) {
        final int night = this.getIntPref(0, "pref_theme_night");
        if (night > 0 && Build.VERSION.SDK_INT >= 29
                && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            final int arrayId = context.getResources().getIdentifier("themes_values", "array", context.getPackageName());
            final String[] names = context.getResources().getStringArray(arrayId);
            if (night <= names.length) {
                return context.getResources().getIdentifier(names[night - 1], "style", context.getPackageName());
            }
        }
        return this.getThemeStyle(context);
    }

    /**
     * Reads the "settings" element AppBackupWriter writes: one child per preference, named by its
     * key, with a "type" attribute (Integer, Boolean, Long, Float, String) and the value as text.
     * The values are committed together.
     */
    public synchronized void importXml(final Element settings) {
        final NodeList nodes = settings.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            final Node node = nodes.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            final String key = node.getNodeName();
            final String type = ((Element) node).getAttribute("type");
            final String value = node.getTextContent();
            if ("Integer".equals(type)) {
                this.putIntPref(Integer.parseInt(value), key);
            } else if ("Boolean".equals(type)) {
                this.putBooleanPref(key, Boolean.parseBoolean(value));
            } else if ("Long".equals(type)) {
                this.putLongPref(key, Long.parseLong(value));
            } else if ("Float".equals(type)) {
                this.ensureEditor();
                ((SharedPreferences.Editor) this.secondary).putFloat(key, Float.parseFloat(value));
            } else if ("String".equals(type)) {
                this.putStringPref(key, value);
            }
        }
        this.commitPrefs(true);
    }
}
