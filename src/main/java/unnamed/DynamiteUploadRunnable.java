/*
 * Sends the result for the stored request through the event utilities of service.a, paired with
 * the app id from that same object. It does nothing else.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class DynamiteUploadRunnable implements Runnable {
    private final AppMeasurementDynamiteService service;
    private final zzw request;

    public DynamiteUploadRunnable(AppMeasurementDynamiteService service, zzw request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public final void run() {
        this.service.a.getEventUtils().sendResult(this.request, this.service.a.getAppId());
    }
}
