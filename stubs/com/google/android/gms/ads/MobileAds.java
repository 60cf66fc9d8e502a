// Stand-in for the Mobile Ads SDK entry point: initialising keeps the app id; no ad service is
// reached from here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId = null;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static String getVersionString() {
        // Fixed text, unlike the SDK's version.
        return "stand-in";
    }
}
