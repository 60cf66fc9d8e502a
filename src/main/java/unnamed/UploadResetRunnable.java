/*
 * Clears the client's service reference, then calls handleServiceReset, so that call runs with the
 * reference already null.
 */
package unnamed;

final class UploadResetRunnable implements Runnable {
    private final AppMeasurementOwner owner;

    UploadResetRunnable(AppMeasurementOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.client.service = null;
        this.owner.client.handleServiceReset();
    }
}
