/*
 * Passes media content to adView.a.zza: a zzzm is unwrapped through zzrc(), null is sent as a null
 * zzaee, and any other MediaContent is not sent at all, only logged with a hint to use
 * UnifiedNativeAd.getMediaContent.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzadu;
import com.google.android.gms.internal.ads.zzaee;
import com.google.android.gms.internal.ads.zzaza;
import com.google.android.gms.internal.ads.zzzm;

public final class UnifiedAdMediaContentDelegate implements zzadu {

  private final UnifiedNativeAdView adView;

  public UnifiedAdMediaContentDelegate(UnifiedNativeAdView adView) {
    this.adView = adView;
  }

  @Override
  public void setMediaContent(MediaContent mediaContent) {
    UnifiedNativeAdView adView = this.adView;
    try {
      if (mediaContent instanceof zzzm) {
        adView.a.zza(((zzzm) mediaContent).zzrc());
      } else if (mediaContent == null) {
        adView.a.zza((zzaee) null);
      } else {
        zzaza.zzeb("Use MediaContent provided by UnifiedNativeAd.getMediaContent");
      }
    } catch (RemoteException e) {
      // Either zza call may throw RemoteException; it is logged here and never rethrown.
      zzaza.zzc("Unable to call setMediaContent on delegate", e);
    }
  }
}
