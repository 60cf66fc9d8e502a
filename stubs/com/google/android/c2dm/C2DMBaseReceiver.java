// Stand-in for the legacy C2DM library's receiver service: Android starts it with a
// com.google.android.c2dm.intent.RECEIVE intent, which reaches onMessage.
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class C2DMBaseReceiver extends IntentService {
    public C2DMBaseReceiver(String senderId) {
        super(senderId);
    }

    protected void onMessage(Context context, Intent intent) {
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only RECEIVE is handled; the C2DM library also handles registration intents.
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(getApplicationContext(), intent);
        }
    }
}
