/*
 * Asks the measurement service to turn an event and an app id into a byte array, and hands those
 * bytes to the receiver.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.zzar;

final class SendEventToBundleTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final zzar event;
	private final String appId;
	private final zzw receiver;

	SendEventToBundleTask(AppMeasurementImpl measurement, zzar event, String appId, zzw receiver) {
		this.measurement = measurement;
		this.event = event;
		this.appId = appId;
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		// Stays null unless getEventBytes returns, so the missing-service return and the
		// RemoteException path both send null.
		byte[] bundle = null;
		try {
			MeasurementService service = this.measurement.service;
			if(service == null) {
				this.measurement.getLog().error.log("Discarding data. Failed to send event to service to bundle");
				return;
			}

			bundle = service.getEventBytes(this.event, this.appId);
			// Counted as service use only after getEventBytes returned without a RemoteException.
			this.measurement.markServiceUsed();
		} catch (RemoteException e) {
			this.measurement.getLog().error.log("Failed to send event to the service to bundle", e);
		} finally {
			// The receiver always gets an answer, null when nothing was bundled
			this.measurement.getUtils().sendResult(this.receiver, bundle);
		}
	}
}
