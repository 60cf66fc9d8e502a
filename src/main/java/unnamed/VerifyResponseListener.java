/*
 * Reads payload and sku_id from the JSON of a developer payload response and passes both to the
 * payload callback when one was given.
 */
package unnamed;

import com.android.volley.Response;

public final class VerifyResponseListener implements Response.Listener {
	final PurchaseValidator validator;
	final PurchaseValidator.PayloadCallback callback;

	public VerifyResponseListener(PurchaseValidator validator, PurchaseValidator.PayloadCallback callback) {
		this.validator = validator;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		ApiResponse apiResponse = (ApiResponse) response;
		String message = String.format("getDeveloperPayload::onResponse: response=%s", apiResponse.toString());

		if (callback != null) {
			String payload = "", skuId = "";
			// If a key is missing, getString throws and the remaining values stay empty strings.
			// Payload is read first, so a missing sku_id still leaves the payload set. The
			// callback is called in either case.
			try {
				payload = apiResponse.json.getString("payload");
				skuId = apiResponse.json.getString("sku_id");
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.onPayloadReceived(skuId, payload);
		}
	}
}
