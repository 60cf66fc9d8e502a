/*
 * Runnable that forwards a user-properties query (origin, name, app id and a boolean) to the
 * delegate's user property service. It passes along the caller's AtomicReference, which the caller
 * keeps and reads after the run.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

final class UserPropertiesFetchTask
        implements Runnable {
    private final String origin;
    private final String name;
    private final AtomicReference reference;
    private final String appId;
    private final boolean flag;
    private final MeasurementFrontend appMeasurement;

    UserPropertiesFetchTask(MeasurementFrontend appMeasurement, AtomicReference reference, String origin, String name, String appId, boolean flag) {
        this.appMeasurement = appMeasurement;
        this.reference = reference;
        this.origin = origin;
        this.name = name;
        this.appId = appId;
        this.flag = flag;
    }

    /**
     * The boolean is passed through unchanged; its meaning is set by getUserProperties.
     */
    public final void run() {
        this.appMeasurement.delegate.getUserPropertyService().getUserProperties(this.reference, this.origin, this.name, this.appId, this.flag);
    }
}
