/*
 * Runs the owner's initialization in order: the static prepareInit on it first, then completeInit.
 */
package unnamed;

final class InitRunnable implements Runnable {

    private final MeasurementContext owner;
    private final UploadRequest request;

    InitRunnable(MeasurementContext owner, UploadRequest request) {

        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        MeasurementContext.prepareInit(this.owner);
        this.owner.completeInit();
    }
}
