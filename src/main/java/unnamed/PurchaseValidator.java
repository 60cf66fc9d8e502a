/*
 * Stores values in a private preferences file named after the package, and checks whether a stored
 * value decrypts to this device's key. putEncryptedValue writes the given value as is; an empty
 * value is replaced by the device key encrypted with the app crypto key. getEncryptedValue and
 * isStoredValid decrypt what is stored and compare it with the device key. parseProductId reads
 * productId from a JSON string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class PurchaseValidator extends ContextHolder {
	public static interface PayloadCallback {		
		public void onError();
		public void onPayloadReceived(String skuId, String payload);
	};

	private static final String TAG = "cd";
	public String baseUrl = String.format("%s%s", "https://api.server.example", "/iab/"); 

	private SharedPreferences getPrefs() {
		return getContext().getSharedPreferences(String.format("%s.%s", getContext().getPackageName(), "iii"), Context.MODE_PRIVATE); 
	}

	public PurchaseValidator(Context context) {
		super(context);
	}

	/**
	 * Returns true only when an empty value was replaced by the encrypted device key. A null key,
	 * an empty key or the text "null" writes nothing, and value must not be null. If encryption
	 * fails, the empty string is stored and false is returned. Every write also records the
	 * current time in seconds under .timestamp.
	 */
	public final boolean putEncryptedValue(String key, String value) {
		if (key == null || key.isEmpty() || key.equals("null")) { return false; }
		boolean fallback = false;
		if (value.isEmpty()) {
			try {
				value = Crypto.encrypt(AppUtils.getCryptoKey(getContext()), AppUtils.getDeviceKey(getContext()));
				fallback = true;
			} catch(Exception ex) {}
		}
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(key, value);
		editor.putLong(".timestamp", TimeUtils.unixTimeSeconds());
		editor.apply();
		return fallback;
	}

	/**
	 * Both a missing key and a failed decryption yield an empty string.
	 */
	public final String getEncryptedValue(String key) {
		String encrypted = getPrefs().getString(key, "");
		String value = "";
		if (!encrypted.isEmpty()) {
			try {
				value = Crypto.decrypt(AppUtils.getCryptoKey(getContext()), encrypted);
			} catch (Exception e) {}
		}
		return value;
	}

	private boolean matchesDeviceKey(String value) {
		String deviceKey = AppUtils.getDeviceKey(getContext());
		return (value != null && !value.isEmpty() && value.equals(deviceKey));
	}

	public final boolean isValidEncrypted(String encrypted) {
		String value = "";
		try {
			value = Crypto.decrypt(AppUtils.getCryptoKey(getContext()), encrypted);
		} catch (Exception e) {}
		return (isStoredValid(value));
	}

	/**
	 * True only when the value stored under key decrypts to exactly the device key; an empty
	 * result never matches.
	 */
	final boolean isStoredValid(String key) {
		return (matchesDeviceKey(getEncryptedValue(key)));
	}

	/**
	 * Returns an empty string for null or empty input. It also returns an empty string, after
	 * logging the input, when the JSON is invalid or has no productId.
	 */
	static String parseProductId(String psskuid) {
		if (psskuid == null || psskuid.isEmpty()) { return ""; }

		String productId = "";
		try {
			JSONObject jobj = new JSONObject(psskuid);
			productId = jobj.getString("productId");

		} catch (Exception e) {
			Log.logError(TAG, psskuid);
			e.printStackTrace();
		}

		return productId;
	}
}
