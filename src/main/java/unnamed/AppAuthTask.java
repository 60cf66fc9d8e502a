/*
 * Runs an app authorization request and then, when push is not yet enabled, a push registration,
 * all inside a background AsyncTask, and reports the results through an AuthListener. The
 * background step posts device and app parameters through the client's settings, then blocks on a
 * private lock for up to 20 seconds until the request's completion action wakes it. It then
 * settles on a user id, sends heartbeats and, if c2dmEnabled is false, checks server registration
 * and either starts FCM token registration or reports that the app is already registered.
 * Registration callbacks are posted to the main looper, while onAuthError comes from
 * onPostExecute.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.application.common.exceptions.AppError;
import com.application.common.exceptions.CommonException;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

class AppAuthTask extends ContextHolder {

	/**
	 * Name given to whichever pool thread runs authenticate().
	 */
	private static final String threadName = "ah";

	AppAuthClient config;
	/**
	 * Starts empty; if still empty after the auth request, it is replaced by
	 * config.response.userId.
	 */
	String userId = "";
	String userToken = "";
	AsyncTask<Void, Void, Void> authTask;
	AuthListener listener;

	String fbId = "";
	String fbName = "";

	@SuppressLint("StaticFieldLeak")
	AppAuthTask(Context context, AppAuthClient config, AuthListener listener) {
		super(context);

		this.config = config;
		this.listener = listener;

		// The task is only built here and must be executed by whoever holds authTask;
		// onPostExecute runs on the main thread and passes null when config.authorized is true,
		// otherwise an AppError.
		this.authTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void[] params) {
				return authenticate();
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);

				if (AppAuthTask.this.listener != null) {
					AppAuthTask.this.listener.onAuthError(
							AppAuthTask.this.config.authorized ? null : new AppError("Auth request failed"));
				}
			}
		};
	}

	final Void authenticate() {
		Thread.currentThread().setName(threadName);

		// Only onAuthDone touches this lock, and onAuthDone reaches the request listener only when
		// a request is actually posted.
		final Object lock = new Object();

		AppAuthClient client = this.config;
		String requestToken = this.userToken;
		// Wakes the waiting thread once the auth request has finished
		Action onAuthDone = new Action() {
			@Override
			public final void run() {
				synchronized (lock) {
					lock.notify();
				}
			}
		};

		// With the client's context gone no request is sent, nothing can notify the lock, and the
		// wait below runs to its 20-second timeout.
		if (!client.isContextGone()) {
			// Cleared before the request, so it stays false unless the request path sets it again,
			// and onPostExecute then reports an error.
			client.authorized = false;
			Context context = client.getContext();
			// The key is AppUtils.md5 of appId, userId, device id, Android id and build
			// fingerprint joined with no separators.
			String authKey = AppUtils.md5(String.format("%s%s%s%s%s", client.appId, client.userId,
					AppUtils.getDeviceId(context), AppUtils.getAndroidId(context), Build.FINGERPRINT));
			Map<String, String> params = AppAuthClient.collectDeviceParams(client.getContext());
			params.put("appid", client.appId);
			params.put("u", requestToken);
			params.put("user_id", client.userId);
			params.put("fb_id_my", client.fbId);
			params.put("v", client.versionName);
			params.put("channel", client.channel);
			params.put("ak", authKey);
			params.put("ua", client.userAgent);
			params.put("ist", client.isTablet ? "1" : "0");
			params.put("ei", client.extraInfo);
			params.put("iref", client.installReferrer);
			new StringBuilder("getAppAuth:: USER_ID........ : ").append(client.userId);
			new StringBuilder("getAppAuth:: VERSION.RELEASE : ").append(Build.VERSION.RELEASE);
			new StringBuilder("getAppAuth:: VERSION.SDK_INT : ").append(Build.VERSION.SDK_INT);
			new StringBuilder("getAppAuth:: BRAND.......... : ").append(Build.BRAND);
			new StringBuilder("getAppAuth:: MODEL.......... : ").append(Build.MODEL);
			new StringBuilder("getAppAuth:: DISPLAY........ : ").append(AppUtils.getDisplayInfo(client.getContext()));
			new StringBuilder("getAppAuth:: IS_TABLET...... : ").append(client.isTablet);
			new StringBuilder("getAppAuth:: LANGUAGE....... : ").append(AppUtils.getLocale());
			new StringBuilder("getAppAuth:: DEVICE_ID...... : ").append(AppUtils.getDeviceId(client.getContext()));
			new StringBuilder("getAppAuth:: ANDROID_ID..... : ").append(AppUtils.getAndroidId(client.getContext()));
			new StringBuilder("getAppAuth:: HAS G-MARKET... : ").append(AppUtils.isGooglePlayStoreAvailable(client.getContext()));
			new StringBuilder("getAppAuth:: HAS X-MARKET... : ").append(AppUtils.isMarketAvailable(client.getContext()));
			new StringBuilder("getAppAuth:: CARRIER_NAME... : ").append(AppUtils.getNetworkOperatorName(client.getContext()));
			new StringBuilder("getAppAuth:: SIG............ : ").append(AppUtils.getSignatureHash(client.getContext()));
			new StringBuilder("getAppAuth:: ADV-STATUS..... : ").append(client.advertisingStatus);
			new StringBuilder("getAppAuth:: EXTRA-INFO..... : ").append(client.extraInfo);
			// retryCount is cleared before posting; AppAuthListener receives the client, the
			// params and onAuthDone, and running onAuthDone releases the wait below.
			client.retryCount = 0;
			client.settings.makePost(client.authEndpoint, params,
					new AppAuthListener(client, params, onAuthDone));
		}

		synchronized (lock) {
			try {
				// Waits at most 20000 ms; a timeout and an interruption both fall through, so the
				// steps below run whether or not the request finished.
				lock.wait(20000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String.format("doInBackground: registered status: %s", config.c2dmEnabled);

		// Checks this holder's own context, not the client's; if it is gone, no heartbeat or
		// registration happens.
		if (isContextGone()) return null;

		// A userId already set on this task wins; otherwise the auth response's id is used, and
		// with neither the method ends here.
		if (this.userId == null || this.userId.isEmpty()) {
			this.userId = this.config.response.userId;
		}

		if (this.userId == null || this.userId.isEmpty()) return null;

		boolean ret = PlayServicesHelper.sendHeartbeats(PushManager.getInstance(getContext()).getContext());
		String.format("sendHeartBeat: ret=%s", ret);

		if (!config.c2dmEnabled) {

			Map<String, String> extraData = new HashMap<>();
			extraData.put("fb_id_my", this.fbId);
			extraData.put("fb_id_name", this.fbName);
			extraData.put("user_id", this.userId);

			// Slot 0 defaults to "0", may be filled by checkServerRegistration, and is the value
			// onRegistrationSuccess later receives.
			final String[] can_reg_output = {"0", ""};

			try {
				boolean registered = PushManager.getInstance(this.getContext()).checkServerRegistration(extraData, can_reg_output);
				// Server registration alone is not enough: an empty stored registration id turns
				// it back into unregistered, so a new token is requested.
				if (registered) {
					String token = RegistrationStore.getRegistrationId(PushManager.getInstance(getContext()).getContext());
					boolean can_reg = !token.isEmpty();
					String.format("hasRegistrationToken: %s", can_reg);
					registered = can_reg;
				}

				if (!registered) { // not registered on the server or no local token
					PurchaseCallback pushOnRegisterCallback = new PurchaseCallback() {
						@Override
						public void onComplete() {
							if (listener != null) {
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									public void run() {
										listener.onRegistrationError((AppError) null);
									}
								});
							}
						}

						@Override
						public void onError(final AppError error) {
							if (listener != null) {
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									public void run() {
										listener.onRegistrationError(error);
									}
								});
							}
						}
					};

					PushManager pushManager = PushManager.getInstance(this.getContext());
					// The callback is installed before beginRegistration and before any failure
					// below calls it, so each error path reaches the listener on the main thread.
					PushManager.setRegisterCallback(pushOnRegisterCallback);
					PushManager.beginRegistration();
					if (!PlayServicesHelper.checkPlayServices(pushManager.getContext())) {
						pushOnRegisterCallback.onError(new AppError("checkPlayServices failed"));
					} else {
						// The labeled block lets an instance-id failure skip attaching the token
						// listener and the FCM enable step.
						fetchInstanceId:
						{
							PendingTask<InstanceIdData> instanceIdTask;
							try {
								instanceIdTask = FirebaseInstanceId.a().d();
							} catch (Exception e) {
								String.format("firebaseInstanceId failed! Err: %s", e.getMessage());
								pushOnRegisterCallback.onError(new AppError(PushManager.ERROR_INSTANCE_ID + " " + e.getMessage()));
								break fetchInstanceId;
							}
							// PushManagerTokenListener gets the instance-id result and reports
							// through the same callback as the error paths.
							instanceIdTask.addListener(new PushManagerTokenListener(pushManager, pushOnRegisterCallback));
							if (!PushManager.enableFcm()) {
								pushOnRegisterCallback.onError(new AppError("Error enabling FCM"));
							}
						}
					}

				} else { // registered on the server with a local token
					boolean receiveVerified = PushManager.getInstance(getContext()).isReceiveVerified();
					String.format("doInBackground:: already push registered. Receive verified? %s", receiveVerified);
					if (!receiveVerified) {
						String token = RegistrationStore.getRegistrationId(PushManager.getInstance(getContext()).getContext());
						String.format("doInBackground:: push token: '%s'", token);
					}

					// Already registered: the listener gets onRegistrationError with null, the
					// same call onComplete makes after a fresh registration.
					if (this.listener != null) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								listener.onRegistrationError((AppError) null);
							}
						});
					}
				}

				new StringBuilder("doInBackground:: registered can_reg_output[0]=").append(can_reg_output[0]);

				// Posted on every path that throws no exception, without waiting for an
				// asynchronous token result started above.
				if (this.listener != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							listener.onRegistrationSuccess(can_reg_output[0]);
						}
					});
				}

			} catch (CommonException e) {
				// A CommonException from the server check or registration setup becomes one
				// onRegistrationError carrying its message.
				final String message = e.getMessage();
				if (this.listener != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							listener.onRegistrationError(new AppError(message));
						}
					});
				}
			}
		}

		return null;
	}

	/**
	 * The methods are called on the main thread; onAuthError receives null when authorization
	 * succeeded.
	 */
	interface AuthListener {
		void onRegistrationSuccess(String registered);
		void onRegistrationError(AppError error);
		void onAuthError(AppError error);
	}
}
