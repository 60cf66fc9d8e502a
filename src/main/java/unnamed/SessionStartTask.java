/*
 * Runnable that records a session timestamp with true, then asks the event service to fetch the
 * app instance id into a new AtomicReference that this task does not keep.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionStartTask implements Runnable {
    private final long timestamp;
    private final MeasurementFrontend appMeasurement;

    public SessionStartTask(MeasurementFrontend appMeasurement, long timestamp) {
        this.appMeasurement = appMeasurement;
        this.timestamp = timestamp;
    }

    public final void run() {
        appMeasurement.setSessionTimestamp(timestamp, true);
        appMeasurement.getEventService().fetchAppInstanceId(
                new AtomicReference<String>());
    }
}
