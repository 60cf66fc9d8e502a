/*
 * Handles a successful purchase validation response, which must be an ApiResponse, and calls
 * onSuccess on the callback when one was given. Beyond formatting, the response content is not
 * examined.
 */
package unnamed;

import com.android.volley.Response;

final class ValidateSuccessListener implements Response.Listener {
	final PurchaseValidator validator;
	final PurchaseCallback callback;

	ValidateSuccessListener(PurchaseValidator validator, PurchaseCallback callback) {
		this.validator = validator;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		ApiResponse apiResponse = (ApiResponse) response;
		String message = String.format("validatePurchaseAsync::onResponse: response=%s", apiResponse.toString());

		if (callback != null) { callback.onSuccess(); }
	}
}
