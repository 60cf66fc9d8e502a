/*
 * Counts stored events for an app id given as a plain string, with origin and name filters,
 * returning storage's result after initializing the manager; unlike the app-info variant, it needs
 * no app info object.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Callable for counting events.
 */
final class CountEventsCallable implements Callable {
    private final ServiceWrapper wrapper;
    private final String appId;
    private final String origin;
    private final String name;

    CountEventsCallable(ServiceWrapper wrapper, String appId, String origin, String name) {
        this.wrapper = wrapper;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() {
        wrapper.manager.ensureInitialized();
        return wrapper.manager.getStorage().countEvents(this.appId, this.origin, this.name);
    }
}
