// Stand-in for the Mobile Ads image scale-type setter of a native ad view (its obfuscated name).
package com.google.android.gms.internal.ads;

public interface zzadw {
    void setImageScaleType(android.widget.ImageView.ScaleType scaleType);
}
