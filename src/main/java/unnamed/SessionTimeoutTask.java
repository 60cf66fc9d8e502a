/*
 * Runnable that stores durationMillis as the session timeout in preferences and logs the new value
 * at info level, so the write can be queued.
 */
package unnamed;

public final class SessionTimeoutTask
        implements Runnable {
    private final long durationMillis;
    private final MeasurementFrontend appMeasurement;

    public SessionTimeoutTask(MeasurementFrontend appMeasurement, long durationMillis) {
        this.appMeasurement = appMeasurement;
        this.durationMillis = durationMillis;
    }

    public final void run() {
        appMeasurement.getPreferences().sessionTimeout.set(this.durationMillis);
        appMeasurement.getLogger().info
                .log("Session timeout duration set", this.durationMillis);
    }
}
