// Stand-in for the Mobile Ads signal collector (its obfuscated name): counts the touches it is
// given.
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;

public class zzef {
    final zzeg source;
    int touches;

    public zzef(zzeg source) {
        this.source = source;
    }

    public synchronized void zza(MotionEvent event) {
        touches++;
    }
}
