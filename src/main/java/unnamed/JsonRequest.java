/*
 * Sends the given map as a JSON POST and wraps the parsed answer in an ApiResponse before it
 * reaches the listener.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

/**
 * A POST of the given params as a JSON body, whose JSON answer reaches the listener as an
 * ApiResponse.
 */
public class JsonRequest extends JsonPostRequest<Object> {
    private final Map<String, String> params;

    public JsonRequest(String url, Map<String, String> params, Response.Listener listener,
                       Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the caller's map itself, not a copy, so later changes to it show up here.
        return params;
    }

    @Override
    public void deliverResponse(Object response) {
        // The parsed response must be a JSONObject; anything else throws ClassCastException at
        // this cast.
        super.deliverResponse(new ApiResponse((JSONObject) response));
    }
}
