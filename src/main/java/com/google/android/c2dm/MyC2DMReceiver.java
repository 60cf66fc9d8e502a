/*
 * Creates a C2DM receiver with a fixed sender id and keeps the application, cast to AppCallbacks,
 * in a field.
 */
package com.google.android.c2dm;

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

}
