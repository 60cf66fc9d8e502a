// Stand-in for the Mobile Ads mediation adapter base: the interstitial whose ad metadata it
// forwards and the listener that receives it (the ad service, not rebuilt, hands them in).
package com.google.ads.mediation;

import android.os.Bundle;

public abstract class AbstractAdViewAdapter {
    public interface MetadataSource {
        Bundle getAdMetadata();
    }

    public interface MetadataListener {
        void zzb(Bundle adMetadata);
    }

    protected MetadataSource interstitial;
    protected MetadataListener metadataListener;

    public static MetadataSource zzb(AbstractAdViewAdapter adapter) {
        return adapter.interstitial;
    }

    public static MetadataListener zza(AbstractAdViewAdapter adapter) {
        return adapter.metadataListener;
    }
}
