/*
 * Inserts the given app info through the manager after initializing it; UpdateAppMetadataTask also
 * calls insertApp when an app's consent state changes.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

/**
 * Task that inserts the app.
 */
final class InsertAppTask implements Runnable {
    private final ServiceWrapper wrapper;
    private final zzn appInfo;

    InsertAppTask(ServiceWrapper wrapper, zzn appInfo) {
        this.wrapper = wrapper;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        wrapper.manager.ensureInitialized();
        wrapper.manager.insertApp(this.appInfo);
    }
}
