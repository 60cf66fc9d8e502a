/*
 * Runnable that captures the arguments of an event log call (origin, name, timestamp, params,
 * three boolean flags and a referrer) and passes them to logEventInternal when run.
 */
package unnamed;

import android.os.Bundle;

final class EventLogWithFlagsTask implements Runnable {
    private final String origin;
    private final String name;
    private final long timestamp;
    private final Bundle params;
    /**
     * The three flags are passed by position, so their order here must match logEventInternal's
     * parameters.
     */
    private final boolean persistent;
    private final boolean realtime;
    private final boolean intoSession;
    private final String referrer;
    private final MeasurementFrontend appMeasurement;

    EventLogWithFlagsTask(MeasurementFrontend appMeasurement, String origin, String name, long timestamp, Bundle params, boolean persistent, boolean realtime, boolean intoSession, String referrer) {
        this.appMeasurement = appMeasurement;
        this.origin = origin;
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
        this.persistent = persistent;
        this.realtime = realtime;
        this.intoSession = intoSession;
        this.referrer = referrer;
    }

    public final void run() {
        appMeasurement.logEventInternal(this.origin, this.name, this.timestamp, this.params, this.persistent, this.realtime, this.intoSession, this.referrer);
    }
}
