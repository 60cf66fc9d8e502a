// Stand-in for the Mobile Ads signal source (its obfuscated name): the version info and context
// the signals are taken for.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzeg {
    final String versionInfo;
    final Context context;
    final boolean background;

    private zzeg(String versionInfo, Context context, boolean background) {
        this.versionInfo = versionInfo;
        this.context = context;
        this.background = background;
    }

    public static zzeg zzb(String versionInfo, Context context, boolean background) {
        return new zzeg(versionInfo, context, background);
    }
}
