/*
 * Runnable that resolves the STRING_CONFIG flag for the configured app id and publishes it through
 * the shared AtomicReference, waking a waiter. It looks the value up through flagReader.source and
 * flag.get itself rather than through a typed getter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class StringConfigFetchTask
        implements Runnable {
    private final AtomicReference result;
    private final MeasurementFrontend appMeasurement;

    public StringConfigFetchTask(MeasurementFrontend appMeasurement, AtomicReference result) {
        this.appMeasurement = appMeasurement;
        this.result = result;
    }

    public final void run() {
        // notify in the finally block wakes the waiter even if the lookup or the String cast
        // throws.
        synchronized (this.result) {
            try {
                AtomicReference result = this.result;
                FlagReader flagReader = this.appMeasurement.getFlagReader();
                String appId = this.appMeasurement.getAppConfig().getAppId();
                Flag flag = FeatureFlags.STRING_CONFIG;
                // Without an app id the flag's default is used, else the value looked up for the app
                result.set(appId == null ? (String) flag.get(null)
                        : (String) flag.get(flagReader.source.lookup(appId, flag.key)));
            } finally {
                this.result.notify();
            }
        }
    }
}
