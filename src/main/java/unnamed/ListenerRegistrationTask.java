/*
 * Runnable that defers registerListener on the frontend so registration runs on the executing
 * thread.
 */
package unnamed;

public final class ListenerRegistrationTask
        implements Runnable {
    private final EventListener2 listener;
    private final MeasurementFrontend appMeasurement;

    public ListenerRegistrationTask(MeasurementFrontend appMeasurement, EventListener2 listener) {
        this.appMeasurement = appMeasurement;
        this.listener = listener;
    }

    public final void run() {
        appMeasurement.registerListener(this.listener);
    }
}
