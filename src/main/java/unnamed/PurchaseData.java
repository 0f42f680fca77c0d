/*
 * Holds a purchase's raw JSON and signature, parsed once in the constructor, which throws
 * JSONException for malformed JSON. getProductIds prefers a productIds array and falls back to a
 * single productId. Equality compares the raw JSON and the signature, while the hash uses the JSON
 * alone.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseData {
    public final String originalJson;
    public final String signature;
    public final JSONObject parsedJson;

    public PurchaseData(String purchaseData, String paySingature) throws JSONException {
        originalJson = purchaseData;
        signature = paySingature;
        parsedJson = new JSONObject(originalJson);
    }

    /**
     * Neither key present, or a productIds value that is not an array, gives an empty list;
     * {"productId":"a"} gives [a].
     */
    public final ArrayList getProductIds() {
        ArrayList productIds = new ArrayList();
        JSONObject json = parsedJson;
        if (json.has("productIds")) {
            JSONArray array = json.optJSONArray("productIds");
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    productIds.add(array.optString(i));
                }
            }
        } else if (json.has("productId")) {
            productIds.add(json.optString("productId"));
        }
        return productIds;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseData)) {
            return false;
        }
        PurchaseData o = (PurchaseData) other;

        return TextUtils.equals(this.originalJson, o.originalJson)
                && TextUtils.equals(this.signature, o.signature);
    }

    /**
     * Equal objects share originalJson, so hashing it alone stays consistent with equals.
     */
    public final int hashCode() {
        return originalJson.hashCode();
    }

    public final String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
