/*
 * Runnable that reads the BOOLEAN_CONFIG flag for the configured app id and hands the value to a
 * waiting thread through the shared AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BooleanConfigFetchTask
        implements Runnable {
    private final AtomicReference result;
    private final MeasurementFrontend appMeasurement;

    public BooleanConfigFetchTask(MeasurementFrontend appMeasurement, AtomicReference result) {
        this.appMeasurement = appMeasurement;
        this.result = result;
    }

    public final void run() {
        // notify is only legal while holding the reference's monitor; the finally block wakes a
        // waiter even when the lookup throws.
        synchronized (this.result) {
            try {
                this.result.set(this.appMeasurement.getFlagReader().getBoolean(this.appMeasurement.getAppConfig().getAppId(), FeatureFlags.BOOLEAN_CONFIG));
            } finally {
                this.result.notify();
            }
        }
    }
}
