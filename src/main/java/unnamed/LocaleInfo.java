/*
 * Captures the device's current time zone offset and locale once, during initialization, and
 * serves them through getters. Each getter calls `checkInitialized` before reading, so it relies
 * on `onInitialize` having run first.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class LocaleInfo extends InitializableComponent {
    public long timezoneOffsetMinutes;
    public String localeTag;

    public LocaleInfo(AppService appService) {
        super(appService);
    }

    @Override
    public final boolean onInitialize() {
        Calendar calendar = Calendar.getInstance();
        // Zone offset plus daylight saving offset, in minutes.
        this.timezoneOffsetMinutes = TimeUnit.MINUTES.convert(calendar.get(15) + calendar.get(16), TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
        // The capacity is the exact length of language, dash and country.
        StringBuilder sb = new StringBuilder(String.valueOf(language).length() + 1 + String.valueOf(country).length());
        sb.append(language);
        sb.append("-");
        sb.append(country);
        // For example, language "en" and country "US" give "en-us". An empty country gives a
        // trailing dash, such as "en-".
        this.localeTag = sb.toString();
        return false;
    }

    public final long getTimezoneOffsetMinutes() {
        checkInitialized();
        return this.timezoneOffsetMinutes;
    }

    public final String getLocaleTag() {
        checkInitialized();
        return this.localeTag;
    }
}
