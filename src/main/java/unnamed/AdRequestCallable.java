/*
 * When run, builds a zzef from zzeg.zzb, called with the zzbrf field of zzj.c(adManager), with
 * zzj.d(adManager) and with false.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.internal.ads.zzef;
import com.google.android.gms.internal.ads.zzeg;

import java.util.concurrent.Callable;

public final class AdRequestCallable implements Callable {
    private final zzj adManager;

    public AdRequestCallable(zzj adManager) {
        this.adManager = adManager;
    }

    @Override
    public final Object call() {
        return new zzef(zzeg.zzb(zzj.c(this.adManager).zzbrf, zzj.d(this.adManager), false));
    }
}
