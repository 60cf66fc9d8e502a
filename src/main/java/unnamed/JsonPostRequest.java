/*
 * Sends a POST request whose body is a JSON object built from getParams, and parses each reply
 * body into a JSONObject handed to the listener. Volley calls getHeaders and getBody to build the
 * request, then parseNetworkResponse on the reply, then deliverResponse on success. Every instance
 * shares one static retry policy and never caches replies.
 */
package unnamed;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostRequest<T> extends Request<T> {
    private static final String logTag = "bm";
    private final boolean shouldCache = false;
    public HashMap<String, String> headers = null;
    private Response.Listener<T> responseListener;
    private int statusCode;
    /**
     * Arguments are a 15000 ms initial timeout, 3 retries and a 1.0 backoff multiplier; in Volley
     * each retry adds the current timeout times the multiplier, so 15 s becomes 30 s, then 60 s.
     */
    private static DefaultRetryPolicy defaultRetryPolicy =
            new DefaultRetryPolicy(
                    15000, 3, 1.0f);

    public JsonPostRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.responseListener = listener;
        setShouldCache(shouldCache);
        // Installs the shared static policy that getRetryPolicy returns.
        setRetryPolicy(this.getRetryPolicy());
        this.headers = new HashMap<>();
    }

    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        String.format("parseNetworkError(): volleyError=%s", volleyError);
        return super.parseNetworkError(volleyError);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(networkResponse);
        try {
            // The status code is kept in a field before parsing, so it is set even when parsing
            // fails.
            statusCode = networkResponse.statusCode;
            String.format("parseNetworkResponse(): http StatusCode=%d", statusCode);
            // The charset comes from the Content-Type header, with Volley's default when none is
            // given.
            String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            // The response body is always delivered as a JSONObject
            return Response.success((T) new JSONObject(json), cache);
        } catch (UnsupportedEncodingException e) {
            String.format("parseNetworkResponse(): UnsupportedEncodingException");
            return Response.error(new ParseError(e));
        } catch (JSONException jsonException) {
            String.format("parseNetworkResponse(): JSONException");
            return Response.error(new ParseError(jsonException));
        } catch (Exception exception) {
            String.format("parseNetworkResponse(): Exception");
            return Response.error(new ParseError(exception));
        }
    }

    @Override
    public void deliverResponse(T response) {
        responseListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Both keys are written on every call and overwrite any same-named entries callers put
        // into the public map.
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        return headers;
    }

    @Override
    public byte[] getBody() {
        String charset = "utf-8";
        // With the empty map from getParams, the body is "{}" unless a subclass returns entries.
        JSONObject jsonObject = new JSONObject(getParams());
        try {
            return jsonObject.toString().getBytes(charset);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonObject.toString(), charset);
            // Returning null sends the request without a body.
            return null;
        } catch (Exception ex) {
            Log.logError(logTag, String.format("getBody(): error=%s", ex.getMessage()));
            return null;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // A new empty map per call, so getBody serialises no fields.
        return new HashMap<>();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return defaultRetryPolicy;
    }
}
