/*
 * Gets a push registration token for the sender id in the intent, reusing a stored one while it is
 * still valid. It then sends the token upstream and posts it with user details to the app server.
 * Token lookup compares the stored app version and the token's age against the instance-id store
 * before it fetches a new token and saves it. Any exception along the way is caught. A broadcast
 * limited to this package then reports whether the send finished and which token was used, which
 * stays empty if none was obtained.
 */
package unnamed;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.iid.InstanceIDListenerService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RegistrationIntentService extends IntentService {
	
    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    	
    	Bundle extras = intent.getExtras();
    	
        String token = "";

        Intent registrationComplete = new Intent("registrationComplete");
        String gcmSenderID = intent.getStringExtra(".senderId");
        boolean _sentTokenToServer = false;
        
        try {
        	// If the intent has no extras, this throws, and the catch reports the registration as
        	// not sent.
        	String stringIdentifier = extras.getString("stringIdentifier");
    		InstanceIdClient instanceId = InstanceIdClient.getInstance(this);
    		// The check fails only if the handler runs on the main looper, and the catch then
    		// turns that into a not-sent result.
    		if (Looper.getMainLooper() == Looper.myLooper()) {
    			throw new IOException("MAIN_THREAD");
    		}

    		// Reuse the stored token unless the app version changed or it has expired
    		String cachedToken = null;
    		String storedVersion = InstanceIdClient.store.get("appVersion");
    		boolean refresh;
    		if (storedVersion != null && storedVersion.equals(InstanceIdClient.appVersion)) {
    			long tokenTime = InstanceIdClient.store.getTokenTime(instanceId.subtype, gcmSenderID, "GCM");
    			// A negative stored time or an age of at least tokenMaxAge forces a refresh. For
    			// example, with tokenTime 1000, now 5000 and a max age of 4000, the age is 4000,
    			// which is not less than 4000, so the token is refreshed.
    			refresh = tokenTime < 0L || System.currentTimeMillis() - tokenTime >= InstanceIdClient.tokenMaxAge;
    		} else {
    			refresh = true;
    		}
    		if (!refresh) {
    			cachedToken = InstanceIdClient.store.getToken(instanceId.subtype, gcmSenderID, "GCM");
    		}
    		if (cachedToken == null) {
    			String newToken = instanceId.getToken(gcmSenderID, "GCM", new Bundle());
    			// A token not prefixed with this instance's id is rejected
    			if (InstanceIdClient.verifyTokenPrefix.get() && newToken.contains(":")
    					&& !newToken.startsWith(String.valueOf(InstanceIdClient.computeId(instanceId.getKeys())).concat(":"))) {
    				InstanceIDListenerService.a(instanceId.context, InstanceIdClient.store);
    				throw new IOException("SERVICE_NOT_AVAILABLE");
    			}
    			if (newToken != null) {
    				InstanceIdClient.store.saveToken(instanceId.subtype, gcmSenderID, "GCM", newToken, InstanceIdClient.appVersion);
    			}
    			token = newToken;
    		} else {
    			token = cachedToken;
    		}

            Bundle registrationData = new Bundle();
            registrationData.putString("action", "register_new_client");
            registrationData.putString("registration_token", token);
            registrationData.putString("stringIdentifier", stringIdentifier);

            // The message id is the current time in milliseconds as a decimal string.
            MessagingClient.getInstance(this).send(GcmAddresses.toGcmAddress(gcmSenderID),
                    String.valueOf(System.currentTimeMillis()), registrationData);

            String registrationToken = token;
            Context context = getBaseContext();
            
            
            // notify app server
            Map<String, String> params = new HashMap<String, String>();

            // user info
            String fb_id_my = SharedPreferencesStore.getInstance(context).getMyFacebookId();
            String fb_id_name = SharedPreferencesStore.getInstance(context).getMyFacebookName();
            String user_id = UserSession.getInstance(context).getUserId();
            String version = AppUtils.getAppVersion(context);
            params.put("fb_id_my", fb_id_my);
            params.put("fb_id_name", fb_id_name);
            params.put("user_id", user_id);
            params.put("v", version);
            
            // reg info
            params.put("dt", registrationToken);
            PushManager.getInstance(context).sendTokenToServer(params);

            // Set only after both the upstream send and the server post return without throwing.
            _sentTokenToServer = true;
        } catch (Exception e) {
            _sentTokenToServer = false;
        }

        // Record the registration result on the completion intent.
        registrationComplete.putExtra("sentTokenToServer", _sentTokenToServer);
        registrationComplete.putExtra("TOKEN", token);
        // Limits delivery to receivers in this app's package.
        registrationComplete.setPackage(getPackageName());
        sendBroadcast(registrationComplete);
    }
}
