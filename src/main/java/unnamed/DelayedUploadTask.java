/*
 * Starts an upload on the owning context when its delayed post fires. The helper is used only for
 * the worker-thread check and the log line.
 */
package unnamed;

final class DelayedUploadTask extends DelayedPostScheduler {
    private final ServiceHelper helper;
    private final MeasurementContext owner;

    DelayedUploadTask(ServiceHelper helper, MeasurementDelegate delegate, MeasurementContext owner) {
        super(delegate);
        this.helper = helper;
        this.owner = owner;
    }

    @Override
    public final void onRun() {
        this.helper.checkOnWorkerThread();
        this.helper.getLogger().debug.log("Starting upload from DelayedRunnable");
        this.owner.startUpload();
    }
}
