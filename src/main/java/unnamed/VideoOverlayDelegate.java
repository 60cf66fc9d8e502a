/*
 * On zzai, calls zzvj on the overlay's c field, read at call time, and does nothing while c is
 * null.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zze;
import com.google.android.gms.internal.ads.zzbfj;

public final class VideoOverlayDelegate implements zzbfj {

  private final zze overlay;

  public VideoOverlayDelegate(zze overlay) {
    this.overlay = overlay;
  }

  @Override
  public void zzai(boolean isInFullscreen) {
    zze overlay = this.overlay;
    if (overlay.c == null) {
      return;
    }
    overlay.c.zzvj();
  }
}
