/*
 * ErrorEventListener that turns each reported error into an "_err" event with origin "auto" on the
 * frontend.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

final class ErrorEventCallback implements ErrorEventListener {
    private final MeasurementFrontend appMeasurement;

    ErrorEventCallback(MeasurementFrontend appMeasurement) {
        this.appMeasurement = appMeasurement;
    }

    public final void onError(String name, Bundle params) {
        // With a non-empty name the event is logged with explicit flags, the current clock time
        // and the name as its last argument; otherwise plain logEvent is used.
        if (!TextUtils.isEmpty(name)) {
            appMeasurement.checkInitialized();
            appMeasurement.logEventWithFlags("auto",
                    "_err", appMeasurement.getClock().now(), params,
                    false, true, false, name);
            return;
        }
        this.appMeasurement.logEvent("auto", "_err",
                params);
    }
}
