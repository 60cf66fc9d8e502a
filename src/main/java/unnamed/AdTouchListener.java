/*
 * Passes each touch on the attached view to zzj.b(adManager) when that is non-null.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.zzj;

public final class AdTouchListener implements View.OnTouchListener {
    private final zzj adManager;

    public AdTouchListener(zzj adManager) {
        this.adManager = adManager;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (zzj.b(this.adManager) != null) {
            zzj.b(this.adManager).zza(motionEvent);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
