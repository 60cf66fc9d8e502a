/*
 * Parses one purchase's JSON into its product id and token and keeps the raw text for toString.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it (its purchase data, JSON).
 */
public class Purchase {
    public final String sku;
    public final String token;
    public final String originalJson;

    public Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // getString throws JSONException when a key is missing, so no Purchase exists without both
        // fields.
        this.sku = o.getString("productId");
        this.token = o.getString("purchaseToken");
        this.originalJson = json;
    }

    @Override
    public String toString() {
        return originalJson;
    }
}
