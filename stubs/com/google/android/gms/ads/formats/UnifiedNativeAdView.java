// Stand-in for the Mobile Ads native ad view: a plain layout; its delegate (the ad service's, not
// rebuilt here) is handed in and receives the image scale type and the media content.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.os.RemoteException;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.zzaee;

public class UnifiedNativeAdView extends FrameLayout {
    public interface Delegate {
        void zzg(Object imageScaleType) throws RemoteException;

        void zza(zzaee mediaContent) throws RemoteException;
    }

    public Delegate a;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }
}
