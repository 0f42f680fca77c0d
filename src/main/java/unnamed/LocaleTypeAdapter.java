/*
 * Converts a Locale to and from a JSON string of the form language_country_variant; a null locale
 * is written as null, and a JSON null is read back as null.
 */
package unnamed;

import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends TypeAdapter {
  @Override
  public final Object read(JsonReader2 jsonReader2) {
    // Token code 9 is treated as JSON null: it is consumed, and null is returned.
    if (jsonReader2.peek() == 9) {
      jsonReader2.nextNull();
      return null;
    } else {
      String string = jsonReader2.nextString();
      // Example: "en_US" gives language en and country US, and tokens after the third are ignored;
      // an empty string gives no language token, and Locale rejects a null language.
      StringTokenizer stringTokenizer = new StringTokenizer(string, "_");
      String variant = null;
      String language = stringTokenizer.hasMoreElements() ? stringTokenizer.nextToken() : null;
      String country = stringTokenizer.hasMoreElements() ? stringTokenizer.nextToken() : null;
      if (stringTokenizer.hasMoreElements()) {
        variant = stringTokenizer.nextToken();
      }

      if (country == null && variant == null) {
        return new Locale(language);
      } else {
        return variant == null ? new Locale(language, country) : new Locale(language, country, variant);
      }
    }
  }

  @Override
  public final void write(JsonWriter2 jsonWriter2, Object object) {
    Locale locale = (Locale) object;
    jsonWriter2.value(locale == null ? null : locale.toString());
  }
}
