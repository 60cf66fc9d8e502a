/*
 * Counts stored events for the app in appInfo, filtered by origin and name, returning the count
 * straight from the manager's storage after the manager is initialized.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

/**
 * Callable for counting events.
 */
final class CountEventsByAppCallable implements Callable {
    private final ServiceWrapper wrapper;
    private final zzn appInfo;
    private final String origin;
    private final String name;

    CountEventsByAppCallable(ServiceWrapper wrapper, zzn appInfo,
                                     String origin, String name) {
        this.wrapper = wrapper;
        this.appInfo = appInfo;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() {
        wrapper.manager.ensureInitialized();
        // Only appInfo.a is read from appInfo, as the first argument to countEvents.
        return wrapper.manager.getStorage().countEvents(appInfo.a, origin, name);
    }
}
