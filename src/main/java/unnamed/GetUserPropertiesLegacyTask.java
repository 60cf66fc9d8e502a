/*
 * Fills the shared AtomicReference with user properties from the measurement service and notifies
 * under its monitor, as the conditional-properties legacy task does. includeInternal is passed
 * through to either query. A missing service or a RemoteException stores Collections.emptyList().
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

final class GetUserPropertiesLegacyTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final AtomicReference result;
	private final String appId;
	private final String origin;
	private final String name;
	private final boolean includeInternal;
	private final zzn params;

	GetUserPropertiesLegacyTask(AppMeasurementImpl measurement, AtomicReference result, String appId, String origin, String name, boolean includeInternal, zzn params) {
		this.measurement = measurement;
		this.result = result;
		this.appId = appId;
		this.origin = origin;
		this.name = name;
		this.includeInternal = includeInternal;
		this.params = params;
	}

	@Override
	public final void run() {
		// Holding the reference's monitor is required for the notify in the finally block.
		synchronized(this.result) {
			try {
				MeasurementService service = this.measurement.service;
				if(service == null) {
					this.measurement.getLog().error.log("(legacy) Failed to get user properties; not connected to service", AppLogger.wrapAppId(this.appId), this.origin, this.name);
					this.result.set(Collections.emptyList());
					return;
				}

				// A null or empty appId selects getUserPropertiesByName with params. Otherwise
				// getUserPropertiesFiltered is used for that appId, which takes no params.
				if(TextUtils.isEmpty(this.appId)) {
					this.result.set(service.getUserPropertiesByName(this.origin, this.name, this.includeInternal, this.params));
				} else {
					this.result.set(service.getUserPropertiesFiltered(this.appId, this.origin, this.name, this.includeInternal));
				}

				// Reached only when the chosen query returned without a RemoteException.
				this.measurement.markServiceUsed();
			} catch (RemoteException e) {
				this.measurement.getLog().error.log("(legacy) Failed to get user properties; remote exception", AppLogger.wrapAppId(this.appId), this.origin, e);
				this.result.set(Collections.emptyList());
			} finally {
				// Wakes the thread waiting on the reference
				this.result.notify();
			}

		}
	}
}
