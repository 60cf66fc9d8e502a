/*
 * Builds a POST that carries a provider's access token and the client info. Any response is turned
 * into a TokenResponse holding the status and body, which is handed to the listener.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a sign-in provider's access token ("facebook", ...) with the app's client info to the
 * auth server; the answer comes back as a TokenResponse.
 */
public class TokenRequest extends Request<TokenResponse> {
    private final Map<String, String> params = new HashMap<>();
    private final Response.Listener listener;

    public TokenRequest(String url, String clientInfo, String provider, String accessToken,
                        Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        // Volley encodes this map as the form body of the POST; "a" is the same for every token
        // request.
        params.put("a", "token");
        params.put("ci", clientInfo);
        params.put("provider", provider);
        params.put("access_token", accessToken);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<TokenResponse> parseNetworkResponse(NetworkResponse response) {
        // The body is decoded as UTF-8 whatever charset the headers name, and the cache entry
        // comes from the response headers.
        return Response.success(new TokenResponse(response.statusCode, new String(response.data, StandardCharsets.UTF_8)),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void deliverResponse(TokenResponse response) {
        // The listener is a raw type, which is why the unchecked warning is suppressed.
        listener.onResponse(response);
    }
}
