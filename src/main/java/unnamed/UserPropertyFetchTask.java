/*
 * Runnable that forwards a single user-property query (origin, name and app id) to the delegate's
 * user property service. It passes along the caller's AtomicReference, so the query can run on
 * another thread.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

final class UserPropertyFetchTask
        implements Runnable {
    private final String origin;
    private final String name;
    private final String appId;
    private final AtomicReference reference;
    private final MeasurementFrontend appMeasurement;

    UserPropertyFetchTask(MeasurementFrontend appMeasurement, AtomicReference reference, String origin, String name, String appId) {
        this.appMeasurement = appMeasurement;
        this.reference = reference;
        this.origin = origin;
        this.name = name;
        this.appId = appId;
    }

    public final void run() {
        appMeasurement.delegate.getUserPropertyService().getUserProperty(this.reference, this.origin, this.name, this.appId);
    }
}
