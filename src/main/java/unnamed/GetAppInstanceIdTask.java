/*
 * Blocking form of the app instance id lookup. It holds the shared AtomicReference's monitor,
 * stores the service's answer in it and notifies the waiter. The consent rule and the caching
 * match the receiver-based task, but here the result is read from the reference instead of sent to
 * a receiver.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzmj;
import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.atomic.AtomicReference;

final class GetAppInstanceIdTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final AtomicReference result;
	private final zzn params;

	GetAppInstanceIdTask(AppMeasurementImpl measurement, AtomicReference result, zzn params) {
		this.measurement = measurement;
		this.result = result;
		this.params = params;
	}

	@Override
	public final void run() {
		// The monitor must be held for result.notify() in the finally block, or Java throws
		// IllegalMonitorStateException.
		synchronized(this.result) {
			try {
				if(zzmj.zzb() && this.measurement.getConfig().isEnabled((String)null, FeatureFlags.APP_INSTANCE_ID_CONSENT_CHECK) && !this.measurement.getPreferences().getConsent().isAnalyticsStorageGranted()) {
					this.measurement.getLog().debug.log("Analytics storage consent denied; will not get app instance id");
					this.measurement.getIdStore().cacheAppInstanceId((String)null);
					this.measurement.getPreferences().appInstanceId.set(null);
					this.result.set(null);
					return;
				}

				MeasurementService service = this.measurement.service;
				if(service == null) {
					this.measurement.getLog().error.log("Failed to get app instance id");
					// Unlike the consent path, this return leaves the reference holding whatever
					// it held before.
					return;
				}

				this.result.set(service.getAppInstanceId(this.params));
				String appInstanceId = (String)this.result.get();
				if(appInstanceId != null) {
					this.measurement.getIdStore().cacheAppInstanceId(appInstanceId);
					this.measurement.getPreferences().appInstanceId.set(appInstanceId);
				}

				this.measurement.markServiceUsed();
			} catch (RemoteException e) {
				this.measurement.getLog().error.log("Failed to get app instance id", e);
			} finally {
				// Wakes the thread waiting on the reference
				this.result.notify();
			}

		}
	}
}
