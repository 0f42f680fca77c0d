/*
 * Parses a rollout JSON string into a qb record. When the class loads, it also registers one
 * encoder for both this class and qb in the state wrapper.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutParser {
    public static final AppState APP_STATE;

    public static qb parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        String rolloutId = obj.getString("rolloutId");
        String parameterKey = obj.getString("parameterKey");
        String parameterValue = obj.getString("parameterValue");
        String variantId = obj.getString("variantId");
        long templateVersion = obj.getLong("templateVersion");
        // A value over 256 characters is cut, so a 300-character value keeps only its first 256. A
        // missing key has already thrown JSONException above.
        parameterValue = parameterValue.length() > 256 ? parameterValue.substring(0, 256) : parameterValue;
        return new qb(rolloutId, parameterKey, parameterValue, variantId, templateVersion);
    }

    static {
        wc0 r = new wc0();
        Class<RolloutParser> parserClass = RolloutParser.class;
        z8 encoder = z8.a;
        r.a(parserClass, encoder);
        r.a(qb.class, encoder);
        APP_STATE = new AppState(24, r);
    }
}
