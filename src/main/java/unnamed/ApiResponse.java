/*
 * Wraps a parsed JSON object from the server. toString gives its JSON text and throws
 * NullPointerException if json is null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A JSON answer of the app's server, as JsonRequest delivers it.
 */
public class ApiResponse {
    public final JSONObject json;

    public ApiResponse(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
