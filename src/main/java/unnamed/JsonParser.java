/*
 * Contract for building app settings from a JSON object using dispatchers.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {
   AppSettings2 parseJson(Dispatchers dispatchers, JSONObject json) throws JSONException;
}
