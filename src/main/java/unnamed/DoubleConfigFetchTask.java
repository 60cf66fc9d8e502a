/*
 * Runnable that reads the DOUBLE_CONFIG flag for the configured app id and publishes it through
 * the shared AtomicReference to a thread waiting on it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DoubleConfigFetchTask
        implements Runnable {
    private final AtomicReference reference;
    private final MeasurementFrontend appMeasurement;

    public DoubleConfigFetchTask(MeasurementFrontend appMeasurement, AtomicReference reference) {
        this.appMeasurement = appMeasurement;
        this.reference = reference;
    }

    public final void run() {
        // Holding the reference's monitor is required for notify; the finally block wakes the
        // waiter even if the lookup throws.
        synchronized (this.reference) {
            try {
                reference.set(
                        this.appMeasurement.getFlagReader().getDouble(this.appMeasurement.getAppConfig().getAppId(), FeatureFlags.DOUBLE_CONFIG));
            } finally {
                this.reference.notify();
            }
        }
    }
}
