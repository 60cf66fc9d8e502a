// Stand-in for the Mobile Ads logger (its obfuscated name): writes to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzaza {
    private static final String TAG = "Ads";

    public static void zzc(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void zzd(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void zzeb(String message) {
        Log.w(TAG, message);
    }
}
