/*
 * Sends a conditional user property to the measurement service; with no service attached, the data
 * is dropped and an error is logged. The property, or null when omitProperty is set, goes through
 * measurement.dispatch together with params.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

final class SendConditionalUserPropertyTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final boolean useDispatch;
	private final boolean omitProperty;
	private final zzw property;
	private final zzn params;
	private final zzw sourceProperty;

	SendConditionalUserPropertyTask(AppMeasurementImpl measurement, boolean omitProperty, zzw property, zzn params, zzw sourceProperty) {
		this.measurement = measurement;
		// Set to true for every instance this constructor builds, so run takes the dispatch
		// branch.
		this.useDispatch = true;
		this.omitProperty = omitProperty;
		this.property = property;
		this.params = params;
		this.sourceProperty = sourceProperty;
	}

	@Override
	public final void run() {
		MeasurementService service = this.measurement.service;
		if(service == null) {
			this.measurement.getLog().error.log("Discarding data. Failed to send conditional user property to service");
		} else {
			if(this.useDispatch) {
				this.measurement.dispatch(service, this.omitProperty ? null : this.property, this.params);
			} else {
				try {
					if(TextUtils.isEmpty(this.sourceProperty.a)) {
						service.createConditionalEventFor(this.property, this.params);
					} else {
						service.createConditionalEvent(this.property);
					}
				} catch (RemoteException e) {
					this.measurement.getLog().error.log("Failed to send conditional user property to the service", e);
				}
			}

			// Runs after either branch, once a service was present.
			this.measurement.markServiceUsed();
		}

	}
}
