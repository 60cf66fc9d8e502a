// Stand-in for the Mobile Ads media-content setter of a native ad view (its obfuscated name).
package com.google.android.gms.internal.ads;

public interface zzadu {
    void setMediaContent(com.google.android.gms.ads.MediaContent mediaContent);
}
