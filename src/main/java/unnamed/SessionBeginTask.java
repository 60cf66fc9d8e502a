/*
 * Runnable that sets the given consent state on the frontend, then records the timestamp through
 * setSessionTimestamp with false. It then calls applyConsentState with the index, sessionStart,
 * true and the new-session flag.
 */
package unnamed;

final class SessionBeginTask implements Runnable {
    private final ConsentState session;
    private final long timestamp;
    private final int index;
    private final long sessionStart;
    private final boolean isNewSession;
    private final MeasurementFrontend appMeasurement;

    SessionBeginTask(MeasurementFrontend appMeasurement, ConsentState session, long timestamp, int index, long sessionStart, boolean isNewSession) {
        this.appMeasurement = appMeasurement;
        this.session = session;
        this.timestamp = timestamp;
        this.index = index;
        this.sessionStart = sessionStart;
        this.isNewSession = isNewSession;
    }

    public final void run() {
        appMeasurement.setConsent(session);

        // Runs before applyConsentState, so the timestamp is already recorded when the state is
        // applied.
        appMeasurement.setSessionTimestamp(timestamp, false);
        MeasurementFrontend.applyConsentState(appMeasurement, session, index, this.sessionStart, true, this.isNewSession);
    }
}
