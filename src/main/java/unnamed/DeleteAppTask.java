/*
 * Asks the manager to delete the given app once the manager has been initialized; it returns
 * nothing and reports no result.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

/**
 * Task that deletes app.
 */
final class DeleteAppTask implements Runnable {
    private final ServiceWrapper wrapper;
    private final zzn appInfo;

    DeleteAppTask(ServiceWrapper wrapper, zzn appInfo) {
        this.wrapper= wrapper;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        wrapper.manager.ensureInitialized();
        wrapper.manager.deleteApp(this.appInfo);
    }
}
