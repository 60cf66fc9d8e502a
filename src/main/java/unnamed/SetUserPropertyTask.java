/*
 * Sends a user property through measurement.dispatch with params, or null in its place when
 * omitProperty is set, then marks the service as used.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzkr;
import com.google.android.gms.measurement.internal.zzn;

final class SetUserPropertyTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final boolean omitProperty;
	private final zzkr property;
	private final zzn params;

	SetUserPropertyTask(AppMeasurementImpl measurement, boolean omitProperty, zzkr property, zzn params) {
		this.measurement = measurement;
		this.omitProperty = omitProperty;
		this.property = property;
		this.params = params;
	}

	@Override
	public final void run() {
		MeasurementService service = this.measurement.service;
		// With no service attached, the property is dropped and markServiceUsed is skipped.
		if(service == null) {
			this.measurement.getLog().error.log("Discarding data. Failed to set user property");
			return;
		}

		this.measurement.dispatch(service, this.omitProperty ? null : this.property, this.params);
		this.measurement.markServiceUsed();
	}
}
