/*
 * Sends one event to the measurement service; with no service attached, the event is dropped and
 * an error is logged. The event, or null when omitEvent is set, goes through measurement.dispatch
 * together with params, and markServiceUsed follows.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzn;

final class SendEventTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final boolean useDispatch;
	private final boolean omitEvent;
	private final zzar event;
	private final zzn params;
	private final String appId;

	SendEventTask(AppMeasurementImpl measurement, boolean omitEvent, zzar event, zzn params, String appId) {
		this.measurement = measurement;
		// Set to true for every instance this constructor builds, so run takes the dispatch
		// branch.
		this.useDispatch = true;
		this.omitEvent = omitEvent;
		this.event = event;
		this.params = params;
		this.appId = appId;
	}

	@Override
	public final void run() {
		MeasurementService service = this.measurement.service;
		if(service == null) {
			this.measurement.getLog().error.log("Discarding data. Failed to send event to service");
		} else {
			if(this.useDispatch) {
				// With omitEvent true, dispatch is still called, so params reach it without an
				// event.
				this.measurement.dispatch(service, this.omitEvent ? null : this.event, this.params);
			} else {
				try {
					if(TextUtils.isEmpty(this.appId)) {
						service.logEvent(this.event, this.params);
					} else {
						service.logEventForApp(this.event, this.appId, this.measurement.getLog().getTag());
					}
				} catch (RemoteException e) {
					this.measurement.getLog().error.log("Failed to send event to the service", e);
				}
			}

			this.measurement.markServiceUsed();
		}

	}
}
