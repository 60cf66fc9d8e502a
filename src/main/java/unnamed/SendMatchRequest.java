/*
 * A Volley POST string request that sends the given map as a form-encoded body. It adds a
 * Content-Type header and an xUA header holding the user agent, built from the context of the
 * owning SendMatchResultsRequest.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class SendMatchRequest extends StringRequest {
	final SendMatchResultsRequest request;
	final Map params;
	
	public SendMatchRequest(SendMatchResultsRequest request, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
		super(Request.Method.POST, url, listener, errorListener);
		this.request = request;
		this.params = params;
	}

	@Override
	public Map<String, String> getParams() {
		// Volley encodes this map into the request body, so every key and value must be a non-null
		// String.
		return params;
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		// The headers are rebuilt on each getHeaders call, so the user agent is looked up again
		// every time.
		headers.put("xUA", UserAgent.getInstance(request.getContext()).getUserAgent());
		return headers;
	}
}
