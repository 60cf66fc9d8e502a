/*
 * Asks the connected measurement service for the app instance id and answers the receiver with it,
 * caching a non-null id in the id store and the preferences. When the consent check applies and
 * analytics storage is not granted, both cached copies are cleared and no service call is made.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzmj;
import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.zzn;

final class GetAppInstanceIdReturnTask implements Runnable {
	private final AppMeasurementImpl measurement;
	private final zzn params;
	private final zzw receiver;

	GetAppInstanceIdReturnTask(AppMeasurementImpl measurement, zzn params, zzw receiver) {
		this.measurement = measurement;
		this.params = params;
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		// Stays null unless the service returns an id, so every early return and the
		// RemoteException path send null.
		String appInstanceId = null;
		try {
			if(zzmj.zzb() && this.measurement.getConfig().isEnabled((String)null, FeatureFlags.APP_INSTANCE_ID_CONSENT_CHECK) && !this.measurement.getPreferences().getConsent().isAnalyticsStorageGranted()) {
				this.measurement.getLog().debug.log("Analytics storage consent denied; will not get app instance id");
				this.measurement.getIdStore().cacheAppInstanceId((String)null);
				this.measurement.getPreferences().appInstanceId.set(null);
				return;
			}

			MeasurementService service = this.measurement.service;
			if(service == null) {
				this.measurement.getLog().error.log("Failed to get app instance id");
				return;
			}

			appInstanceId = service.getAppInstanceId(this.params);
			// A null reply from the service leaves the cached copies untouched.
			if(appInstanceId != null) {
				this.measurement.getIdStore().cacheAppInstanceId(appInstanceId);
				this.measurement.getPreferences().appInstanceId.set(appInstanceId);
			}

			this.measurement.markServiceUsed();
		} catch (RemoteException e) {
			this.measurement.getLog().error.log("Failed to get app instance id", e);
		} finally {
			// The receiver always gets an answer, null when no id was obtained
			this.measurement.getUtils().sendResult(this.receiver, appInstanceId);
		}
	}
}
