/*
 * Whenever the instance ID token is refreshed, starts RegistrationIntentService with the push
 * manager's sender ID as an extra, so a new token can be registered.
 */
package com.google.android.gms.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

import unnamed.PushManager;
import unnamed.RegistrationIntentService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public final void onTokenRefresh() {
        Intent i = new Intent(this, RegistrationIntentService.class);
        PushManager.getInstance(this);
        i.putExtra(".senderId", PushManager.getSenderId());
        startService(i);
    }
}
