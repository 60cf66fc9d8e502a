package com.google.android.gms.gcm;

import android.content.Intent;
import android.os.Bundle;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * Hands the message on to the app's own receivers as a "newDownstreamMessage" broadcast;
     * receivedData must not be null, because toString is called on it unconditionally.
     */
    @Override
    public final void onMessageReceived(String senderId, Bundle receivedData) {
        super.onMessageReceived(senderId, receivedData);

        new StringBuilder("onMessageReceived: ").append(receivedData.toString());

        Intent intent = new Intent("newDownstreamMessage");
        intent.putExtra("senderId", senderId);
        intent.putExtra("BUNDLE", receivedData);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
