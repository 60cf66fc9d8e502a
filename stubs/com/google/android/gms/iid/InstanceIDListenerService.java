// Stand-in for Google Cloud Messaging's instance-id listener service: Android starts it with a
// com.google.android.gms.iid.InstanceID intent when the tokens must be refreshed; a(context, store)
// drops every stored token.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.InstanceIdClient;

public class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {
    }

    public static void a(Context context, InstanceIdClient.Store store) {
        store.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
