/*
 * Handles a failed developer payload request by building a message from the error and any error
 * response body. It then calls onError on the payload callback, which receives no details about
 * the error. error must not be null.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.application.common.exceptions.AppError;

public final class VerifyErrorListener implements Response.ErrorListener {
	final PurchaseValidator validator;
	final PurchaseValidator.PayloadCallback callback;

	public VerifyErrorListener(PurchaseValidator validator, PurchaseValidator.PayloadCallback callback) {
		this.validator = validator;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String cause = "";
		if (error.networkResponse != null) {
			cause = new String(error.networkResponse.data);
		}
		String message = String.format("getDeveloperPayload::onErrorResponse: error=%s --- %s", error, cause);

		if (callback != null) {
			AppError appError = new AppError(error.toString());
			callback.onError();
		}
	}
}
