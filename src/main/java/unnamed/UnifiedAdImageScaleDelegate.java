/*
 * Passes a non-null scale type, converted by aed.a, to adView.a.zzg; a null scale type is ignored,
 * and a RemoteException from the call is logged through zzaza.zzc instead of reaching the caller.
 */
package unnamed;

import android.os.RemoteException;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzadw;
import com.google.android.gms.internal.ads.zzaza;

public final class UnifiedAdImageScaleDelegate implements zzadw {

  private final UnifiedNativeAdView adView;

  public UnifiedAdImageScaleDelegate(UnifiedNativeAdView adView) {
    this.adView = adView;
  }

  @Override
  public void setImageScaleType(ImageView.ScaleType scaleType) {
    UnifiedNativeAdView adView = this.adView;
    if (scaleType != null) {
      try {
        adView.a.zzg(aed.a(scaleType));
      } catch (RemoteException e) {
        zzaza.zzc("Unable to call setMediaViewImageScaleType on delegate", e);
      }
    }
  }
}
