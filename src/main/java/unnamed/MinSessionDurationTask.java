/*
 * Runnable that stores durationMillis as the minimum session duration in preferences and logs the
 * new value at info level, so the write can be queued.
 */
package unnamed;

public final class MinSessionDurationTask
        implements Runnable {
    private final long durationMillis;
    private final MeasurementFrontend appMeasurement;

    public MinSessionDurationTask(MeasurementFrontend appMeasurement, long durationMillis) {
        this.appMeasurement = appMeasurement;
        this.durationMillis = durationMillis;
    }

    public final void run() {
        appMeasurement.getPreferences().minSessionDuration.set(this.durationMillis);
        appMeasurement.getLogger().info
                .log("Minimum session duration set", this.durationMillis);
    }
}
