/*
 * Handles a failed inventory sync request. It decodes the error response body, if present, into a
 * message, and gives an AppError with the error text to the callback when one is set. error must
 * not be null, since networkResponse is read without a check.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.application.common.exceptions.AppError;

public final class SyncErrorListener implements Response.ErrorListener {
	final PurchaseValidator validator;
	final PurchaseCallback callback;

	public SyncErrorListener(PurchaseValidator validator) {
		this.validator = validator;
		this.callback = null;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String cause = "";
		if (error.networkResponse != null) {
			cause = new String(error.networkResponse.data);
		}
		String message = String.format("syncInventoryAsync::onErrorResponse: error=%s --- %s", error, cause);

		if (callback != null) {
			AppError appError = new AppError(error.toString());
			callback.onError(appError);
		}
	}
}
