/*
 * Listens for ad metadata changes. When the adapter's two static accessors both return objects, it
 * reads the metadata bundle from one and passes it to the other.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.AdMetadataListener;

/**
 * A helper class to forward ad metadata to the specified
 * {@link AbstractAdViewAdapter}.
 */
public final class AdMetadataForwarder extends AdMetadataListener {
  private final AbstractAdViewAdapter adapter;

  public AdMetadataForwarder(AbstractAdViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onAdMetadataChanged() {
    // If either accessor returns null, the change is dropped silently, so neither object is
    // touched.
    if (AbstractAdViewAdapter.zzb(adapter) != null
        && AbstractAdViewAdapter.zza(adapter) != null) {
      Bundle adMetadata =
          AbstractAdViewAdapter.zzb(adapter).getAdMetadata();
      AbstractAdViewAdapter.zza(adapter).zzb(adMetadata);
    }
  }
}
