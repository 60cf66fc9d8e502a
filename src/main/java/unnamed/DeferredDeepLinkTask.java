/*
 * Runnable that asks the delegate for a deferred deep link until preferences mark it fetched,
 * counting attempts in preferences and giving up after five.
 */
package unnamed;

final class DeferredDeepLinkTask implements Runnable {

    private final MeasurementFrontend appMeasurement;

    DeferredDeepLinkTask(MeasurementFrontend appMeasurement) {
        this.appMeasurement = appMeasurement;
    }

    @Override
    public final void run() {
        appMeasurement.ensureInitialized();
        if (appMeasurement.getPreferences().deepLinkFetched.get()) {
            appMeasurement.getLogger().info
                    .log("Deferred Deep Link already retrieved. Not fetching again.");
            return;
        }
        // The count is incremented before the limit check, so stored counts 0 through 4 each lead
        // to a fetch; the sixth run, reading 5, marks the link fetched and stops.
        long retries = appMeasurement.getPreferences().deepLinkRetries.get();
        appMeasurement.getPreferences().deepLinkRetries.set(retries + 1);
        if (retries >= 5) {
            appMeasurement.getLogger().error
                    .log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
            appMeasurement.getPreferences().deepLinkFetched
                    .set(true);
            return;
        }
        appMeasurement.delegate.fetchDeferredDeepLink();
    }
}
