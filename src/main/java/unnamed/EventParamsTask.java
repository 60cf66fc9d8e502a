/*
 * Runnable that defers MeasurementFrontend.processEventParams with the captured bundle so it runs
 * on the executing thread.
 */
package unnamed;

import android.os.Bundle;

final class EventParamsTask
        implements Runnable {
    private final Bundle params;
    private final MeasurementFrontend appMeasurement;

    EventParamsTask(MeasurementFrontend appMeasurement, Bundle params) {
        this.appMeasurement = appMeasurement;
        this.params = params;
    }

    public final void run() {
        MeasurementFrontend.processEventParams(appMeasurement, params);
    }
}
