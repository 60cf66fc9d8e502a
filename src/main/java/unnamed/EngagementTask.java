/*
 * Fires when EngagementTimer's one-hour schedule runs out. It records unforced engagement at the
 * current elapsedRealtime, then marks session activity. A recorded engagement schedules this task
 * again.
 */
package unnamed;

import androidx.annotation.WorkerThread;

final class EngagementTask extends DelayedPostScheduler {
    private final EngagementTimer owner;

    EngagementTask(EngagementTimer timer, MeasurementDelegate delegate) {
        super(delegate);
        this.owner = timer;
    }

    @Override
    @WorkerThread
    public final void onRun() {
        this.owner.owner.checkOnWorkerThread();
        this.owner.recordUserEngagement(false, false, this.owner.owner.getClock().elapsedRealtime());
        this.owner.owner.getSessionManager().updateLastActivity(this.owner.owner.getClock().elapsedRealtime());
    }
}
