/*
 * Adds a task to the context's pending list on the worker thread, then asks the context to start
 * an upload.
 */
package unnamed;

import java.util.ArrayList;

final class EnqueueRunnable implements Runnable {
    private final MeasurementContext workQueue;
    private final Runnable task;

    EnqueueRunnable(MeasurementContext workQueue, Runnable task) {
        this.workQueue = workQueue;
        this.task = task;
    }

    @Override
    public final void run() {
        this.workQueue.ensureInitialized();
        MeasurementContext workQueue = this.workQueue;
        Runnable task = this.task;
        workQueue.checkOnWorkerThread();
        // The list is created on first use, so it stays null until a task is queued.
        if (workQueue.pendingTasks == null) {
            workQueue.pendingTasks = new ArrayList<>();
        }
        workQueue.pendingTasks.add(task);
        this.workQueue.startUpload();
    }
}
