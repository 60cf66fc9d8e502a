/*
 * Runnable that reads the LONG_CONFIG flag for the configured app id and publishes it through the
 * shared AtomicReference to a thread waiting on it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class LongConfigFetchTask
        implements Runnable {
    private final AtomicReference reference;
    private final MeasurementFrontend appMeasurement;

    public LongConfigFetchTask(MeasurementFrontend appMeasurement, AtomicReference reference) {
        this.appMeasurement = appMeasurement;
        this.reference = reference;
    }

    public final void run() {
        // notify requires holding the reference's monitor; the finally block wakes the waiter even
        // if the lookup throws.
        synchronized (this.reference) {
            try {
                reference.set(
                        this.appMeasurement.getFlagReader().getLong(this.appMeasurement.getAppConfig().getAppId(), FeatureFlags.LONG_CONFIG));
            } finally {
                this.reference.notify();
            }
        }
    }
}
