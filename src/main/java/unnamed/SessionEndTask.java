/*
 * Runnable that sets the consent state and then calls applyConsentState with the index, timestamp,
 * false and the new-session flag; unlike SessionBeginTask it does not call setSessionTimestamp.
 */
package unnamed;

final class SessionEndTask implements Runnable {
    private final ConsentState session;
    private final int index;
    private final long timestamp;
    private final boolean isNewSession;
    private final MeasurementFrontend appMeasurement;

    SessionEndTask(MeasurementFrontend appMeasurement, ConsentState session, int index, long timestamp, boolean isNewSession) {
        this.appMeasurement = appMeasurement;
        this.session = session;
        this.index = index;
        this.timestamp = timestamp;
        this.isNewSession = isNewSession;
    }

    public final void run() {
        appMeasurement.setConsent(session);
        MeasurementFrontend.applyConsentState(appMeasurement, session, index, this.timestamp, false, this.isNewSession);
    }
}
