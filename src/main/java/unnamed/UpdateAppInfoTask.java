/*
 * Pushes new app info to the manager in a fixed order: initialize, pause the task scheduler, check
 * initialization, require a non-null appInfo.a, then updateAppInfo.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

/**
 * Task that updates app stored info.
 */
final class UpdateAppInfoTask implements Runnable {
    private final ServiceWrapper wrapper;
    private final zzn appInfo;

    UpdateAppInfoTask(ServiceWrapper wrapper, zzn appInfo) {
        this.wrapper = wrapper;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        wrapper.manager.ensureInitialized();
        MeasurementContext manager = wrapper.manager;
        zzn appInfo = this.appInfo;
        // The pause comes before the checks, so the scheduler is already paused even if a later
        // check fails.
        manager.getTaskScheduler().pause();
        manager.checkInitialized();
        Preconditions.checkNotNull(appInfo.a);
        manager.updateAppInfo(appInfo);
    }
}
