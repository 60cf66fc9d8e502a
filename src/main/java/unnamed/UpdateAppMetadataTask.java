/*
 * Updates an app's stored consent state from appInfo.w and inserts the app again when the state
 * changed. It does nothing unless zzmj.zzb() and the consent flag both return true.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmj;
import com.google.android.gms.measurement.internal.zzn;

/**
 * Task that updates the app's consent state.
 */
final class UpdateAppMetadataTask implements Runnable {
    private final ServiceWrapper wrapper;
    private final zzn appInfo;

    UpdateAppMetadataTask(ServiceWrapper wrapper, zzn appInfo) {
        this.wrapper = wrapper;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        wrapper.manager.ensureInitialized();
        MeasurementContext manager = wrapper.manager;
        zzn appInfo = this.appInfo;
		// If either check is false, the task returns without pausing the scheduler or touching
		// consent state.
		if (zzmj.zzb() && manager.service.flagReader.isEnabled(null, FeatureFlags.consentFlag)) {
            manager.getTaskScheduler().pause();
            manager.checkInitialized();
            Preconditions.checkNotNull(appInfo.a);
            ConsentState newState = ConsentState.fromString(appInfo.w);
            ConsentState oldState = manager.getConsentState(appInfo.a);
            manager.setConsentState(appInfo.a, newState);
            // The old state is read before the new one is written, so the comparison sees the
            // previous value; an unchanged state skips insertApp.
            if (newState.differsFrom(oldState)) {
                manager.insertApp(appInfo);
            }
        }
    }
}
