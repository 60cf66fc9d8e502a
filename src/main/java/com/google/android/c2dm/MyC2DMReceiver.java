package com.google.android.c2dm;

import android.content.Context;
import android.content.Intent;

import com.google.android.fcm.MyFirebaseMessagingService;

import unnamed.AppCallbacks;

public class MyC2DMReceiver extends C2DMBaseReceiver {
    private final static String TAG = "MyC2DMReceiver";
    
    private AppCallbacks app;

    public MyC2DMReceiver() {
        super( "this.is.not@real.biz" );
        
        app = (AppCallbacks) getApplication();
        String.format( "constructor: senderId=%s, app=%s",
                 "this.is.not@real.biz", app );
    }

    /**
     * A C2DM message is handled as a Firebase message is.
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        context.startService(new Intent(context, MyFirebaseMessagingService.class).putExtras(intent));
    }

}
