/*
 * Handles a successful inventory sync response, which must be an ApiResponse. It formats the
 * response into a message and calls onSuccess on the callback when one is set.
 */
package unnamed;

import com.android.volley.Response;

public final class SyncSuccessListener implements Response.Listener {
	final PurchaseValidator validator;
	final PurchaseCallback callback;
	
	public SyncSuccessListener(PurchaseValidator validator) {
		this.validator = validator;
		this.callback = null;
	}

	@Override
	public void onResponse(Object response) {
		ApiResponse apiResponse = (ApiResponse) response;
		String message = String.format("syncInventoryAsync::onResponse: response=%s", apiResponse.toString());

		if (callback != null) { callback.onSuccess(); }
	}
}
