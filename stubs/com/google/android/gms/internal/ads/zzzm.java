// Stand-in for the Mobile Ads media content of a native ad (its obfuscated name): its handle for
// the ad service.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MediaContent;

public class zzzm implements MediaContent {
    private final zzaee handle;

    public zzzm(zzaee handle) {
        this.handle = handle;
    }

    public zzaee zzrc() {
        return handle;
    }
}
