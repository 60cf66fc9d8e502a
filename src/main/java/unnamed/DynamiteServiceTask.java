/*
 * Runnable that, when run, passes the stored callback to the user property service reached through
 * service.a, so that call can be scheduled off the caller's thread.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class DynamiteServiceTask implements Runnable {

    private final AppMeasurementDynamiteService service;
    private final zzw callback;

    public DynamiteServiceTask(AppMeasurementDynamiteService service, zzw callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        service.a.getUserPropertyService().handleCallback(callback);
    }
}
