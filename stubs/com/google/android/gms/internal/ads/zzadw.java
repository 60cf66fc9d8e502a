// Stand-in for the Mobile Ads image scale-type setter of a native ad view (its obfuscated name).
package com.google.android.gms.internal.ads;

import android.widget.ImageView;

public interface zzadw {
    void setImageScaleType(ImageView.ScaleType scaleType);
}
