/*
 * Holds the latest pending background check and cancels it on resume. Under
 * DEFERRED_BACKGROUND_STATE, cancelling also clears the background flag.
 */
package unnamed;

import androidx.annotation.WorkerThread;

final class PauseTimer {
    PauseTimerTask pendingTask;
    final ActivityTracker owner;

    PauseTimer(ActivityTracker tracker) {
        this.owner = tracker;
    }

    @WorkerThread
    final void cancel() {
        this.owner.checkOnWorkerThread();
        if (this.pendingTask != null) {
            // pendingTask is not cleared, so a later cancel removes it again, which has no effect
            // once it is gone.
            this.owner.handler.removeCallbacks(this.pendingTask);
        }
        if (this.owner.getConfig().isEnabled(null, FeatureFlags.DEFERRED_BACKGROUND_STATE)) {
            this.owner.getPreferences().inBackground.set(false);
        }
    }
}
