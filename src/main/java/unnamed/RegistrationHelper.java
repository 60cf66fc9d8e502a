/*
 * Sends a push registration token and device details to a server as a POST form, and reports the
 * result through an optional callback. sendTokenToServer merges the device parameters into the
 * caller's map and adds the action, token and transport fields. It then marks the registration as
 * pending in shared preferences and posts to the c2dm endpoint under serverUrl. The server's reply
 * counts as success only when its body contains an OK status element.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.application.common.exceptions.AppError;

import java.util.Map;

@Deprecated
class RegistrationHelper {
	static final String TAG = "aet";
	
	private static String serverUrl = "";
	private static String registrationToken = "";
	private static String senderId = "";
	private static PurchaseCallback callback;
	
	private RegistrationHelper() {
	}
	
	/**
	 * Throws IllegalStateException on the main thread. outParams is filled in place, and the fixed
	 * keys put after the device entries overwrite any device entry with the same key.
	 */
	static void sendTokenToServer(Context context, Map<String, String> outParams) {		
		if (context == null) {
			Log.logError(TAG, "sendTokenToServer:: invalid context!");
			return;
		}
		
		if ( AppUtils.isMainThread() ) {
			throw new IllegalStateException("must call register out of the main thread!");
		}

		final Map<String, String> deviceInfo = AppAuthClient.collectDeviceParams(context);
		for (Map.Entry<String, String> info : deviceInfo.entrySet()) {
			outParams.put(info.getKey(), info.getValue());
		}

		outParams.put("a", "register");
		if (registrationToken == null) {
			throw new NullPointerException();
		}
		outParams.put("ak", registrationToken);
		// Sends the enum constant's name, which is gcm.
		outParams.put("eid", "" + RegistrationType.Transport.gcm);
		
		_putToPreference(context);
		
		HttpClient client = new HttpClient(context);
		boolean sentOk = client.makePostSync(String.format("%s/%s.php", serverUrl, "c2dm"), outParams);
		
		if (sentOk) {
			final String bodyString = client.responseBody;
			String.format("sendTokenToServer: ret=%s, source=%s", sentOk, bodyString);
			if (bodyString.contains("<status>OK</status>")) {
				if (callback != null) callback.onSuccess();
			} else {
				if (callback != null) callback.onError(new AppError("Server returned bad status"));
			}
		} else {
			String.format("sendTokenToServer: WARN: http request failed");
			if (callback != null) callback.onError(new AppError("http request failed"));
		}
	}
	
	// Marks the registration as pending until the server answers
	private static void _putToPreference(Context context) {
		if (context == null) {
			Log.logError(TAG, "_putToPreference:: invalid context!");
			return;
		}
		
		// The preference file is named after TAG. commit writes the pending marker before the HTTP
		// post begins.
		SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("c2dm_receive", "-1");
		editor.commit();
	}
}
