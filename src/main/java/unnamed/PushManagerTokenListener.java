/*
 * Handles completion of a token request. A failed task is reported to the constructor's callback.
 * A successful one with a non-empty token is saved through RegistrationStore, the static
 * PushManager callback is notified, and the token, app key, app version and stored Facebook, user
 * and app ids go to PushManager.sendTokenToServer. All success handling sits inside a check on the
 * constructor's callback, so with a null callback the token is neither saved nor sent.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.application.common.exceptions.AppError;

import java.util.HashMap;
import java.util.Map;

public final class PushManagerTokenListener implements ast<InstanceIdData> {
    final PushManager pushManager;
    /**
     * Gets the failure and missing-token errors; success goes to PushManager's static callback,
     * which the local of the same name inside a() shadows.
     */
    final PurchaseCallback callback;

    public PushManagerTokenListener(PushManager instance, PurchaseCallback callback) {
        this.pushManager = instance;
        this.callback = callback;
    }

    @Override
    public void a(@NonNull PendingTask<InstanceIdData> task) {
        String.format("getInstanceId::onComplete: task=%s", task);

        if (task == null || !task.b()) {
            String.format("getInstanceId failed! Err: %s", task.e());

            if (callback != null) {
                callback.onError(new AppError(PushManager.TAG + " " + task.e()));
            }
            return;
		}
		
        // A successful task without data gives a null token, which ends in the Missing token
        // error.
        String registrationId = task.d() != null ? task.d().b() : null;
        String.format("getInstanceId::onComplete: token=%s", registrationId);
        // All set to send w/registrationId
        if (callback != null) {
            if (registrationId != null && !registrationId.isEmpty()) {
                // save token
                RegistrationStore.saveRegistrationId(pushManager.getContext(), registrationId);
				// compose parameters and send 2 server
                String.format("onRegistered: registrationId=%s, context=%s", registrationId, pushManager.isContextGone() ? "null" : pushManager.getContext().getClass().getSimpleName());

				// watcher
                PurchaseCallback callback = PushManager.getCallback();
                if (callback != null) {
                    // Fires before the server has answered, and sendTokenToServer can call
                    // onComplete on it again.
                    callback.onComplete();
                }

                // Holds the value of PushManager.getAppKey(), sent below as "ak".
                String senderId = PushManager.getAppKey();
                String.format("onRegistered: registrationId=%s, app_key=%s, device_id=%s", registrationId, senderId, AppUtils.getDeviceId(pushManager.getContext()));
				// params
                Map<String, String> params = new HashMap<String, String>();
                params.put("fb_id_my", SharedPreferencesStore.getInstance(pushManager.getContext()).getMyFacebookId());
				params.put("fb_id_name", SharedPreferencesStore.getInstance(pushManager.getContext()).getMyFacebookName());
				params.put("user_id", UserSession.getInstance(pushManager.getContext()).getUserId() );
                params.put("v", AppUtils.getAppVersion(pushManager.getContext()));
				params.put("dt", registrationId);
				params.put("ak", senderId);
                params.put("app_id", SharedPreferencesStore.getInstance(pushManager.getContext()).getAppId());
                // This posts the token; its OK or error result also goes to the static callback.
                pushManager.sendTokenToServer(params);
			} else {
                // Here the constructor's callback is used, and nothing is saved.
                callback.onError(new AppError(PushManager.TAG + " Missing token"));
			}
		}
	}
}
