/*
 * Reads stored events matching origin and name for the app in appInfo, returning the storage query
 * result once the manager is initialized; it pairs with the app-info counting callable.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

/**
 * Query events by app.
 */
final class QueryEventsByAppCallable implements Callable {
    private final ServiceWrapper wrapper;
    private final zzn appInfo;
    private final String origin;
    private final String name;

    QueryEventsByAppCallable(ServiceWrapper wrapper, zzn appInfo,
                                     String origin, String name) {
        this.wrapper = wrapper;
        this.appInfo = appInfo;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() {
        wrapper.manager.ensureInitialized();
        return wrapper.manager.getStorage().queryEvents(appInfo.a, origin, name);
    }
}
