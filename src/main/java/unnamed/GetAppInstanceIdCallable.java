/*
 * Returns the app instance id that storage holds for appInfo.a, after initializing the manager;
 * because the Callable is raw, the id comes back as an Object.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

/**
 * Callable for application instance id.
 */
final class GetAppInstanceIdCallable implements Callable {
    private final ServiceWrapper wrapper;
    private final zzn appInfo;

    GetAppInstanceIdCallable(ServiceWrapper wrapper, zzn appInfo) {
        this.wrapper = wrapper;
        this.appInfo = appInfo;
    }

    @Override
    public final Object call() {
        wrapper.manager.ensureInitialized();
        return wrapper.manager.getStorage().getAppInstanceId(appInfo.a);
    }
}
