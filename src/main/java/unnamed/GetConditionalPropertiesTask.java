/*
 * Asks the measurement service for conditional properties by origin and name, converts them to a
 * list of Bundles with MeasurementUtils.toBundleList, and sends that list to the receiver.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.zzn;

import java.util.ArrayList;

final class GetConditionalPropertiesTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final String origin;
	private final String name;
	private final zzn params;
	private final zzw receiver;

	GetConditionalPropertiesTask(AppMeasurementImpl measurement, String origin, String name, zzn params, zzw receiver) {
		this.measurement = measurement;
		this.origin = origin;
		this.name = name;
		this.params = params;
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		// Starts empty, so the missing-service and RemoteException returns still hand the receiver
		// an empty list through the finally block.
		ArrayList<Bundle> result = new ArrayList<>();

		try {
			MeasurementService service = this.measurement.service;
			if(service == null) {
				this.measurement.getLog().error.log("Failed to get conditional properties; not connected to service", this.origin, this.name);
				return;
			}

			result = MeasurementUtils.toBundleList(service.getConditionalEvents(this.origin, this.name, this.params));
			// Marked as used only after both the query and the conversion succeed.
			this.measurement.markServiceUsed();
		} catch (RemoteException e) {
			this.measurement.getLog().error.log("Failed to get conditional properties; remote exception", this.origin, this.name, e);
			return;
		} finally {
			// The receiver always gets an answer, empty when the service could not be asked
			this.measurement.getUtils().sendResult(this.receiver, result);
		}

	}
}
