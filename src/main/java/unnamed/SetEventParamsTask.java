/*
 * Runnable that defers MeasurementFrontend.applyEventParams with the captured bundle so it runs on
 * the executing thread.
 */
package unnamed;

import android.os.Bundle;

final class SetEventParamsTask
        implements Runnable {
    private final Bundle params;
    private final MeasurementFrontend appMeasurement;

    SetEventParamsTask(MeasurementFrontend appMeasurement, Bundle params) {
        this.appMeasurement = appMeasurement;
        this.params = params;
    }

    public final void run() {
        MeasurementFrontend.applyEventParams(appMeasurement, params);
    }
}
