/*
 * Hands a bundle to storage under appInfo.a on the thread that runs it. Unlike most tasks here, it
 * does not call ensureInitialized and goes straight to getStorage().
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzn;

/**
 * Runnable that stores provided bundle params for the app.
 */
final class LogBundleEventTask implements Runnable {
    private final ServiceWrapper wrapper;
    private final zzn appInfo;
    private final Bundle bundle;

    @Override
    public final void run() {
        ServiceWrapper wrapper = this.wrapper;
        zzn appInfo = this.appInfo;
        Bundle bundle = this.bundle;
        wrapper.manager.getStorage().storeBundle(appInfo.a, bundle);
    }

    LogBundleEventTask(ServiceWrapper wrapper, zzn appInfo, Bundle bundle) {
        this.wrapper = wrapper;
        this.appInfo = appInfo;
        this.bundle = bundle;
    }
}
