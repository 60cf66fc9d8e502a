/*
 * Runnable that defers applying a consent value to MeasurementFrontend.updateConsent, so the
 * update can run on whichever thread executes it.
 */
package unnamed;

final class ConsentUpdateTask implements Runnable {
    private final Boolean consent;
    private final MeasurementFrontend appMeasurement;

    ConsentUpdateTask(MeasurementFrontend appMeasurement, Boolean consent) {
        this.appMeasurement = appMeasurement;
        this.consent = consent;
    }

    public final void run() {
        MeasurementFrontend.updateConsent(this.appMeasurement, this.consent);
    }
}
