/*
 * Holds a request's method name, URL and parameter map for HttpClient, and builds the URL-encoded
 * form body from the map.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * One request of HttpClient: its method, URL and form parameters.
 */
class HttpRequest {
    enum RequestMethod { GET, POST }

    final String method;
    final String url;
    final Map<String, String> params;

    HttpRequest(RequestMethod method, String url, Map<String, String> params) {
        // Stored as the enum's name string, "GET" or "POST".
        this.method = method.name();
        this.url = url;
        this.params = params;
    }

    /**
     * The form body "k1=v1&k2=v2", each part URL-encoded; "" for no parameters.
     */
    static String buildParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Example: {a=1, b=null} gives "a=1&b=". Parts follow the map's iteration order.
                sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
            }
        }
        return sb.toString();
    }
}
