/*
 * Logs a failed match-results request under the SendMatchResultsRequest tag, using the error text
 * or the literal "null" when the error is null. When a callback is set, it also receives an
 * AppError carrying that same text.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.application.common.exceptions.AppError;

public final class SendMatchErrorListener implements Response.ErrorListener {
	final SendMatchResultsRequest request;
	final PurchaseCallback callback;

	public SendMatchErrorListener(SendMatchResultsRequest request) {
		this.request = request;
		this.callback = null;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String cause = "null";
		if (error != null) {
			cause = error.toString();
		}
		Log.logError(SendMatchResultsRequest.TAG, String.format("SendMatchResultsAsync::onErrorResponse: %s", cause));

		if (callback != null) {
			AppError appError = new AppError(cause);
			callback.onError(appError);
		}
	}
}
