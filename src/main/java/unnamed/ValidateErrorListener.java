/*
 * Handles a failed purchase validation request. The error response body, when present, is decoded
 * with the platform default charset into a message, and the callback, when given, receives an
 * AppError built from the error's text.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.application.common.exceptions.AppError;

final class ValidateErrorListener implements Response.ErrorListener {
	final PurchaseValidator validator;
	final PurchaseCallback callback;

	ValidateErrorListener(PurchaseValidator validator, PurchaseCallback callback) {
		this.validator = validator;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String cause = "";
		if (error.networkResponse != null) {
			cause = new String(error.networkResponse.data);
		}
		String message = String.format("validatePurchaseAsync::onErrorResponse: error=%s --- %s", error, cause);

		if (callback != null) {
			AppError appError = new AppError(error.toString());
			callback.onError(appError);
		}
	}
}
