// Stand-in for the Mobile Ads full-screen state listener of an ad video (its obfuscated name).
package com.google.android.gms.internal.ads;

public interface zzbfj {
    void zzai(boolean isInFullscreen);
}
