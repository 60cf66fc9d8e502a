/*
 * Registers this device for push delivery with a server and reports push events back to it.
 * getInstance must come first: it builds the process-wide instance and loads the base URL, app key
 * and sender id from manifest metadata into static fields that the getters check. Each report adds
 * AppAuthClient device parameters to the caller's map, sets an action code under "a" and posts to
 * the base URL plus "c2dm.php" or "c2dm_callback.php". Receipt verification lives as
 * "push_receive" in shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.application.common.exceptions.AppError;
import com.application.common.exceptions.CommonException;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Handles push registration and push callbacks to the server
 */
public class PushManager extends ContextHolder {

	/**
	 * Also names the shared preferences file that putPreference and getPreference use.
	 */
	public static final String TAG = "np";
	public static final String ERROR_INSTANCE_ID = TAG + " instance id";

	/**
	 * Set only by the first getInstance call and empty until then; the getters throw
	 * NullPointerException while they are empty.
	 */
	private static String baseUrl = "";
	private static String appKey = "";
	private static String senderId = "";

	// The instance lives as long as the process, so it keeps the application's context and not
	// the component that asked for it first.
	private PushManager(Context context) {
		super(context.getApplicationContext());
	}

	/**
	 * Only the call that finds no instance reads the manifest; later calls return the cached
	 * instance and ignore the context they pass.
	 */
	public static PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager(context);

			// Each metadata value must be present and non-empty, otherwise NullPointerException is
			// thrown naming the missing key.
			baseUrl = AppUtils.getMetadataString(instance.getContext(), "com.application.common.push_base_url");
			if (baseUrl == null || baseUrl.isEmpty()) {
				throw new NullPointerException(String.format("'%s' cannot be null in your AndroidManifest.xml", "com.application.common.push_base_url"));
			}
			
			appKey = AppUtils.getMetadataString(instance.getContext(), "com.application.common.c2dm_app_key");
			if (appKey == null || appKey.isEmpty()) {
				throw new NullPointerException(String.format("'%s' cannot be null in your AndroidManifest.xml", "com.application.common.c2dm_app_key"));
			}
			
			senderId = AppUtils.getMetadataString(instance.getContext(), "com.application.common.gcm_sender_id");
			if (senderId == null || senderId.isEmpty()) {
				throw new NullPointerException(String.format("'%s' cannot be null in your AndroidManifest.xml", "com.application.common.gcm_sender_id"));
			}
		}

		return instance;
	}

	/**
	 * Returns false after printing the stack trace when anything in the FirebaseMessaging call
	 * chain throws, true otherwise.
	 */
	public static boolean enableFcm() {
		boolean ret = true;

		// enable FirebaseMessaging service
		try {
			FirebaseMessaging.a().a.h.b();

		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}

		String.format("enableFCM: ret=%s", ret);
		return ret;
	}

	/**
	 * No separator is inserted: a base URL ending in "/" gives ".../c2dm.php", while one without
	 * it runs straight into "c2dm.php".
	 */
	private static String getC2dmUrl() {
		if (baseUrl == null || baseUrl.isEmpty()) {
			throw new NullPointerException("Missing url! Push handler class not initialized?");
		}

		return String.format("%s%s.php", baseUrl, "c2dm");
	}

	/**
	 * Throws NullPointerException when called before getInstance has loaded the key.
	 */
	static String getAppKey() {
		if (appKey == null || appKey.isEmpty()) {
			throw new NullPointerException();
		}
		return appKey;
	}

	public static String getSenderId() {
		if (senderId == null || senderId.isEmpty()) {
			throw new NullPointerException("Did you forgot to set manifest value or call init()?");
		}
		return senderId;
	}

	static PurchaseCallback getCallback() {
		return callback;
	}

	/**
	 * Replaces the one static listener that sendTokenToServer and PushManagerTokenListener notify;
	 * null turns those notifications off.
	 */
	public static void setRegisterCallback(PurchaseCallback listener) {
		callback = listener;
	}

	/**
	 * A new registration starts unverified: receipt counts as verified again only once a ping
	 * arrives.
	 */
	public static void beginRegistration() {
		// Before getInstance has run there is no instance, so nothing is stored.
		if (instance != null) {
			instance.putPreference("push_receive", "-1");
		}
	}
	/**
	 * May be null at any time, so each use checks it first.
	 */
	static PurchaseCallback callback;

	private static PushManager instance;

	public enum ProviderType {
		fcm
	}

	private static String recoverMsgId(Map<String, String> dataToSend) {
		String msgId = "";
		for (Map.Entry<String, String> param : dataToSend.entrySet()) {
			if (param.getKey().equals("msg_id")) {
				msgId = param.getValue();
				break;
			}
		}
		String.format("recoverMsgId: msg_id=%s", msgId);
		return msgId;
	}

	/**
	 * Posts to the base URL plus "c2dm_callback.php"; neither outcome is passed back, so callers
	 * cannot tell whether the report arrived.
	 */
	private void sendCallbackAsync(Map<String, String> dataToSend) {
		HttpClient client = new HttpClient(getContext());
		if (baseUrl == null || baseUrl.isEmpty()) {
			throw new NullPointerException("Missing url! Push handler class not initialized?");
		}
		client.makePost(String.format("%s%s_callback.php", 
			baseUrl, "c2dm"), dataToSend, 
			new AuthListener() {
				@Override
				public void onSuccess(int status_code, String page_source) {
					String.format("send_data_async::onSuccess ret: %s", page_source);
				}
				@Override
				public void onFailure(int status_code) {
					String.format(Locale.getDefault(), "send_data_async::onFailure status_code: %d", status_code);
				}
			});
	}

	/**
	 * Does nothing once the context is gone. Device parameters overwrite same-named keys already
	 * in dataToSend, then "a" is set to "tc".
	 */
	public void reportCanceled(Map<String, String> dataToSend) {
		if (isContextGone()) {
			return;
		}

		String msgId = recoverMsgId(dataToSend);
		String.format("isCanceled: msg_id: %s", msgId);

		for (Map.Entry<String, String> param : AppAuthClient.collectDeviceParams(getContext()).entrySet()) {
			dataToSend.put(param.getKey(), param.getValue() );
		}
		dataToSend.put("a", "tc");

		sendCallbackAsync(dataToSend);
	}

	/**
	 * Same flow as reportCanceled but with action "pb"; the caller's map is changed in place.
	 */
	public void reportPingBack(Map<String, String> dataToSend) {
		if (isContextGone()) {
			return;
		}

		String msgId = recoverMsgId(dataToSend);
		String.format("pingBack: msg_id: %s", msgId);

		for (Map.Entry<String, String> param : AppAuthClient.collectDeviceParams(getContext()).entrySet()) {
			dataToSend.put(param.getKey(), param.getValue() );
		}
		dataToSend.put("a", "pb");

		sendCallbackAsync(dataToSend);
	}

	/**
	 * Runs only where the Facebook SDK is available. The login state is read before logout, so
	 * "isl" tells whether the user was logged in when the disconnect arrived.
	 */
	public void handleDisconnect(Map<String, String> dataToSend) {
		if (!FacebookManager.isFacebookSdkAvailable(getContext().getApplicationContext())) {
			return;
		}
		boolean isLoggedIn = FacebookManager.isLoggedIn();
		recoverMsgId(dataToSend);

		String.format("handleDisconnect: isl: %s", isLoggedIn);

		for (Map.Entry<String, String> param : AppAuthClient.collectDeviceParams(getContext()).entrySet()) {
			dataToSend.put(param.getKey(), param.getValue() );
		}
		dataToSend.put("isl", isLoggedIn ? "1" : "0");
		dataToSend.put("a", "handleDisconnect");

		sendCallbackAsync(dataToSend);

		FacebookManager.logout();
	}

	/**
	 * Sends the "status" request with makePostSync and reads the response body right after.
	 * callbackTaskId needs at least one slot: slot 0 is set to "0" first, then replaced with the
	 * response's "t" value. A failed request throws CommonException instead of returning false.
	 */
	public boolean checkServerRegistration(Map<String, String> dataToSend, String[] callbackTaskId) throws CommonException {
		if (isContextGone()) {
			Log.logError(TAG, "isServerRegistered:: FAILED! invalid context!");
			return false;
		}

		long onTime = RegistrationStore.getLastRegistrationChange(getContext());
		SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		formattedDate.setTimeZone(TimeZone.getDefault());
		String.format("isServerRegistered: onTime=%s isReceiveVerified=%s", formattedDate.format(new Date(onTime)), isReceiveVerified());
		
		for (Map.Entry<String, String> param : AppAuthClient.collectDeviceParams(getContext()).entrySet()) {
			dataToSend.put(param.getKey(), param.getValue() );
		}
		dataToSend.put("a", "status");
		dataToSend.put("ak", PushManager.getAppKey() );
		dataToSend.put("eid", "" + PushManager.ProviderType.fcm );
		// Empty string when no token has been saved yet.
		dataToSend.put("dt", RegistrationStore.getRegistrationId(getContext()));
		dataToSend.put("ipv", isReceiveVerified() ? "1" : "0");

		boolean isRegistered = false;
		callbackTaskId[0] = "0";
		HttpClient client = new HttpClient(getContext());
		if (client.makePostSync(getC2dmUrl(), dataToSend)) {
			String source = client.responseBody;
			// UNKNOWN and OFFLINE are tested before ONLINE, so a body holding both kinds of tag
			// counts as not registered; a body with none also gives false.
			if (source.contains("<device_status>UNKNOWN</device_status>") || source.contains("<device_status>OFFLINE</device_status>")) {
				isRegistered = false;
			} else if (source.contains("<device_status>ONLINE</device_status>")) {
				isRegistered = true;
			} else {
				String.format("isServerRegistered::checkStatus: missing tag 'device_status'. Got: %s", source);
				isRegistered = false;
			}

			ResponseParser parser = new ResponseParser(source);
			callbackTaskId[0] = parser.getValue("t");
			
			// reset
			client.reset(null);
			HttpClient.instance = null;
			
		} else {
			Log.logError(TAG, "isServerRegistered::FAILED");
			throw new CommonException("Unable to register to push service");
		}

		String.format("isServerRegistered: ret: %s", isRegistered);
		return isRegistered;
	}

	/**
	 * Sets "push_receive" to "-1" before posting the token with action "register", so
	 * isReceiveVerified stays false until "1" is stored. The outcome goes only to the static
	 * callback: onComplete when the body contains "<status>OK</status>", onError for any other
	 * body or an HTTP failure.
	 */
	final void sendTokenToServer(Map<String, String> dataToSend) {
		if (isContextGone()) {
			Log.logError(TAG, "sendTokenToServerAsync:: invalid context!");
			return;
		}

		AppUtils.refreshDeviceInfo();

		for (Map.Entry<String, String> param : AppAuthClient.collectDeviceParams(getContext()).entrySet()) {
			dataToSend.put(param.getKey(), param.getValue() );
		}
		dataToSend.put("a", "register");
		dataToSend.put("ak", PushManager.getAppKey() );
		dataToSend.put("eid", "" + ProviderType.fcm);
		putPreference("push_receive", "-1");

		HttpClient client = new HttpClient(getContext());
		client.makePost(getC2dmUrl(), dataToSend, 
			new AuthListener() {
				@Override
				public void onSuccess(int status_code, String source) {

					if (source.contains("<status>OK</status>")) {
						String.format("sendTokenToServerAsync::onSuccess: source=%s", source);

						if (PushManager.getCallback() != null) {
							PushManager.getCallback().onComplete();
						}
					} else {
						String.format("sendTokenToServerAsync::onFailure url=%s, source=%s", PushManager.getC2dmUrl(), source);

						if (PushManager.getCallback() != null) {
							PushManager.getCallback().onError(new AppError("Server returned bad status"));
						}
					}
				}
				@Override
				public void onFailure(int status_code) {
					if (PushManager.getCallback() != null) {
						PushManager.getCallback().onError(new AppError("http request failed"));
					}
				}
			});
	}

	/**
	 * Only "1" counts; "-1", an unset key and a lost context all give false.
	 */
	public boolean isReceiveVerified() {
		return getPreference("push_receive").equals("1");
	}
	/**
	 * Skipped when the context is gone; commit() writes synchronously, so this blocks until the
	 * preference is saved.
	 */
	public void putPreference(String param, String value) {
		if (isContextGone()) {
			Log.logError(TAG, "_putToPreference:: invalid context!");
			return;
		}

		SharedPreferences.Editor editor = getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
		editor.putString(param, value);
		editor.commit();
	}

	/**
	 * Returns "" when the context is gone or the key is unset.
	 */
	private String getPreference(String param) {
		if (isContextGone()) {
			Log.logError(TAG, "_getFromPreference:: invalid context!");
			return "";
		}

		SharedPreferences preferences = getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
		return preferences.getString(param, "");
	}

}
