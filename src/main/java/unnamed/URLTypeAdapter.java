/*
 * Converts URLs to and from JSON strings. It writes the external form and maps null in both
 * directions.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class URLTypeAdapter extends ValueAdapter {

  @Override
  public final void write(JsonOutput jsonWriter, Object value) {
    URL url = (URL) value;
    jsonWriter.value(url == null ? null : url.toExternalForm());
  }

  @Override
  public final Object read(JsonReader2 jsonReader) throws MalformedURLException {
    // When peek reports 9, the token is consumed with nextNull. The literal text null also reads
    // as null, and malformed text throws MalformedURLException.
    if (jsonReader.peek() == 9) {
      jsonReader.nextNull();
      return null;
    }
    String nextString = jsonReader.nextString();
    if (nextString.equals("null")) {
      return null;
    }
    return new URL(nextString);
  }
}
