/*
 * Handles the string body of a match-results response and reports success or failure to the
 * callback when one was given. With the one-argument constructor there is no callback, and only a
 * message string is built.
 */
package unnamed;

import com.android.volley.Response;
import com.application.common.exceptions.AppError;

public final class SendMatchResponseListener implements Response.Listener {
	final SendMatchResultsRequest request;
	final PurchaseCallback callback;
	
	public SendMatchResponseListener(SendMatchResultsRequest request) {
		this.request = request;
		this.callback = null;
	}

	public SendMatchResponseListener(SendMatchResultsRequest request, PurchaseCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes Volley delivers a String body, as a StringRequest such as
		// SendMatchRequest does; a null body would throw at contains.
		String result = (String) response;
		String message = String.format("SendMatchResultsAsync::onResponse: %s", result);
		// Success is judged by the body containing "<status>200</status>", not by the HTTP code.
		if (result.contains("<status>200</status>")) {
			message = String.format("SendMatchResultsAsync: success!");
			if (callback != null) { callback.onSuccess(); }
		} else {
			message = String.format("SendMatchResultsAsync: failure!");
			// The failure AppError carries only the fixed failure text, not the response body.
			if (callback != null) { callback.onFailure(new AppError(message)); }
		}
	}
}
