/*
 * Applies the app's chosen display language to a Context. currentLanguage reads the saved choice
 * from the static prefs, or falls back to the system's first locale when it is "default".
 * applyLocale records that value in the static language field, splits it into language and
 * country, and rebuilds the configuration only when the locale differs. prefs must be assigned
 * before either method runs.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.LocaleList;
import android.util.AttributeSet;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public abstract class AppUtils {
    public static String language;
    public static AppHelper2 prefs;

    /**
     * Returns the saved "pref_lang" value, or the system's first locale language when it is
     * "default". Any exception, including a null prefs, returns "default".
     */
    public static String currentLanguage() {
        final String defaultLocale = "default";
        try {
            String s;
            if ((s = prefs.getStringPref("pref_lang", defaultLocale)).equals(defaultLocale)) {
                final Configuration configuration = Resources.getSystem().getConfiguration();
                final androidx.core.os.LocaleListCompat locales = androidx.core.os.ConfigurationCompat.getLocales(configuration);
                s = locales.get(0).getLanguage();
                // Chinese gets the default locale's country appended, so a country of TW yields
                // "zh_TW", which applyLocale later splits.
                if (s.equals("zh")) {
                    s = s + "_" + Locale.getDefault().getCountry();
                }
            }
            return s;
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return defaultLocale;
        }
    }

    public static Context applyLocale(final Context context) {
        String lang = currentLanguage();
        AppUtils.language = lang;
        String country;
        // Assumes a two-letter language before the underscore: "zh_TW" gives lang "zh" and country
        // "TW".
        if (lang.contains("_")) {
            country = lang.substring(3);
            lang = lang.substring(0, 2);
        }
        else {
            country = null;
        }
        final Locale currentLocale = context.getResources().getConfiguration().locale;
        Locale locale;
        // The original context comes back unchanged when the language, and the country if one is
        // given, already match.
        if (country == null) {
            if (currentLocale.getLanguage().equals(lang)) {
                return context;
            }
            locale = new Locale(lang);
        }
        else {
            if (currentLocale.getLanguage().equals(lang) && currentLocale.getCountry().equals(country)) {
                return context;
            }
            locale = new Locale(lang, country);
        }
        // On API 24 and up this updates the shared Resources and returns a wrapper around a
        // context built from the new configuration. Older versions only change the deprecated
        // locale field in place and return the same context.
        if (Build.VERSION.SDK_INT >= 24) {
            final Resources resources = context.getResources();
            final Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return new ContextWrapper(context.createConfigurationContext(configuration));
        }
        final Resources resources2 = context.getResources();
        final Configuration configuration2 = resources2.getConfiguration();
        configuration2.locale = locale;
        configuration2.setLayoutDirection(locale);
        resources2.updateConfiguration(configuration2, resources2.getDisplayMetrics());
        return context;
    }

}
