/*
 * Passes the parameters Bundle and params to the measurement service's logEventBundle. It logs an
 * error instead when no service is attached or the call throws a RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

final class SendDefaultParametersTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final Bundle parameters;
	private final zzn params;

	SendDefaultParametersTask(AppMeasurementImpl measurement, Bundle parameters, zzn params) {
		this.measurement = measurement;
		this.parameters = parameters;
		this.params = params;
	}

	@Override
	public final void run() {
		MeasurementService service = this.measurement.service;
		// With no service attached, the parameters are not sent and nothing here schedules another
		// try.
		if(service == null) {
			this.measurement.getLog().error.log("Failed to send default event parameters to service");
		} else {
			try {
				service.logEventBundle(this.parameters, this.params);
			} catch (RemoteException e) {
				this.measurement.getLog().error.log("Failed to send default event parameters to service", e);
			}

		}
	}
}
