/*
 * Asks the connected measurement service to clear user data for params, and logs an error instead
 * when no service is attached.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

final class ResetDataTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final zzn params;

	ResetDataTask(AppMeasurementImpl measurement, zzn params) {
		this.measurement = measurement;
		this.params = params;
	}

	@Override
	public final void run() {
		MeasurementService service = this.measurement.service;
		if(service == null) {
			this.measurement.getLog().error.log("Failed to reset data on the service: not connected to service");
		} else {
			try {
				service.clearUserData(this.params);
			} catch (RemoteException e) {
				this.measurement.getLog().error.log("Failed to reset data on the service: remote exception", e);
			}

			// Marked as used even when clearUserData threw a RemoteException, since this line
			// follows the catch.
			this.measurement.markServiceUsed();
		}

	}
}
