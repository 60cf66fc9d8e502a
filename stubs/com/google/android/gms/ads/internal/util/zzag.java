// Stand-in for the Mobile Ads touch tracker of an ad view (its obfuscated name): keeps the ad's
// message, its return value and the last touch.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.view.MotionEvent;

public class zzag {
    final Context context;
    final String gmsg;
    String returnValue;
    MotionEvent lastTouch;

    public zzag(Context context, String gmsg) {
        this.context = context;
        this.gmsg = gmsg;
    }

    public void zzad(String returnValue) {
        this.returnValue = returnValue;
    }

    public void zzd(MotionEvent event) {
        lastTouch = MotionEvent.obtain(event);
    }
}
