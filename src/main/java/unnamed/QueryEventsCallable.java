/*
 * Queries stored events by a plain app id string with origin and name filters, returning storage's
 * result after initializing the manager; it differs from the app-info variant only in where the id
 * comes from.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Query events by app id.
 */
final class QueryEventsCallable implements Callable {
    private final ServiceWrapper wrapper;
    private final String appId;
    private final String origin;
    private final String name;

    QueryEventsCallable(ServiceWrapper wrapper, String appId, String origin, String name) {
        this.wrapper = wrapper;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() {
        wrapper.manager.ensureInitialized();
        return wrapper.manager.getStorage().queryEvents(appId, origin, name);
    }
}
