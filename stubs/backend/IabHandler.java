// Stand-in for the backend's purchase server (iab/), a licence server: it refuses every request
// (402, payment required), whether it asks for a purchase's developer payload (a=1) or syncs the
// inventory (a=2), so no purchase is ever validated and no licence is granted.
package backend;

import org.json.JSONException;
import org.json.JSONObject;

public final class IabHandler implements BackendServer.Handler {
    @Override
    public BackendServer.Response handle(BackendServer.Request request) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject asked = new JSONObject(request.body);
            answer.put("a", asked.optString("a")).put("sku_id", asked.optString("sku_id"));
            answer.put("status", "refused");
        } catch (JSONException e) {
            return new BackendServer.Response(400, "");
        }
        return new BackendServer.Response(402, answer.toString());
    }
}
