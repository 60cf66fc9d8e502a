// Stand-in for the Mobile Ads media-content setter of a native ad view (its obfuscated name).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MediaContent;

public interface zzadu {
    void setMediaContent(MediaContent mediaContent);
}
