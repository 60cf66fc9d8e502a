/*
 * Passes params to the measurement service's scheduleUpload. It logs the consent-settings errors
 * when no service is attached or the call throws a RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

final class SendConsentTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final zzn params;

	SendConsentTask(AppMeasurementImpl measurement, zzn params) {
		this.measurement = measurement;
		this.params = params;
	}

	@Override
	public final void run() {
		MeasurementService service = this.measurement.service;
		if(service == null) {
			this.measurement.getLog().error.log("Failed to send consent settings to service");
		} else {
			try {
				service.scheduleUpload(this.params);
				// Counted as service use only after scheduleUpload returns normally.
				this.measurement.markServiceUsed();
			} catch (RemoteException e) {
				this.measurement.getLog().error.log("Failed to send consent settings to the service", e);
			}

		}
	}
}
