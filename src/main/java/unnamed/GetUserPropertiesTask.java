/*
 * Queries user properties by origin and name from the measurement service, converts the returned
 * list to a single Bundle with MeasurementUtils.toBundle, and sends it to the receiver.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.zzn;

final class GetUserPropertiesTask implements Runnable {
    private final AppMeasurementImpl measurement;
    private final String origin;
    private final String name;
    private final boolean includeInternal;
    private final zzn params;
    private final zzw receiver;

    GetUserPropertiesTask(AppMeasurementImpl measurement, String origin, String name, boolean includeInternal, zzn params, zzw receiver) {
        this.measurement = measurement;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.params = params;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        // Starts as an empty Bundle, so the missing-service and RemoteException returns still
        // deliver an empty Bundle through the finally block.
        Bundle result = new Bundle();

        try {
            MeasurementService service = this.measurement.service;
            if(service == null) {
                this.measurement.getLog().error.log("Failed to get user properties; not connected to service", this.origin, this.name);
                return;
            }

            // includeInternal and params are passed through unchanged. A RemoteException here
            // skips both the conversion and markServiceUsed.
            result = MeasurementUtils.toBundle(service.getUserPropertiesByName(this.origin, this.name, this.includeInternal, this.params));
            this.measurement.markServiceUsed();
        } catch (RemoteException e) {
            this.measurement.getLog().error.log("Failed to get user properties; remote exception", this.origin, e);
            return;
        } finally {
            // The receiver always gets an answer, empty when the service could not be asked
            this.measurement.getUtils().sendResult(this.receiver, result);
        }

    }
}
