/*
 * Runnable that sets a user property: it captures origin, name, value and timestamp and passes
 * them to setUserPropertyInternal when run, so the call can be queued.
 */
package unnamed;

final class EventLogTask implements Runnable {
    private final String origin;

    private final String name;
    private final Object value;
    private final long timestamp;
    private final MeasurementFrontend appMeasurement;

    EventLogTask(MeasurementFrontend appMeasurement, String origin, String name, Object value, long timestamp) {
        this.appMeasurement = appMeasurement;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    public final void run() {
        appMeasurement.setUserPropertyInternal(origin, this.name, this.value, this.timestamp);
    }
}
