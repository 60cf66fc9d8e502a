/*
 * Handles an activity resume on the worker thread. It cancels the pending background check and
 * restarts engagement timing when config or the background flag calls for it. If the service is
 * enabled, it then notifies the ResumeListener with the current wall time.
 */
package unnamed;

final class ActivityResumedRunnable implements Runnable {
    private final ActivityTracker tracker;
    private final long timestamp;

    ActivityResumedRunnable(ActivityTracker tracker, long timestamp) {
        this.tracker = tracker;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.tracker.checkOnWorkerThread();
        this.tracker.initHandler();
        this.tracker.getLogger().debug.log("Activity resumed, time", Long.valueOf(this.timestamp));
        if (this.tracker.getConfig().isEnabled(null, FeatureFlags.DEFERRED_BACKGROUND_STATE)) {
            // This is read before pauseTimer.cancel because, under DEFERRED_BACKGROUND_STATE,
            // cancel clears inBackground, and the check would then always be false.
            if (this.tracker.getConfig().tracksBackgroundEngagement() || this.tracker.getPreferences().inBackground.get()) {
                this.tracker.engagementTimer.restart(this.timestamp);
            }
            this.tracker.pauseTimer.cancel();
        } else {
            // Without the deferred flag, cancel only removes the pending task and leaves
            // inBackground alone, so its order relative to the restart does not matter.
            this.tracker.pauseTimer.cancel();
            if (this.tracker.getConfig().tracksBackgroundEngagement()) {
                this.tracker.engagementTimer.restart(this.timestamp);
            }
        }
        ResumeListener activityListener = this.tracker.activityListener;
        activityListener.tracker.checkOnWorkerThread();
        if (activityListener.tracker.service.isEnabled()) {
            if (!activityListener.tracker.getConfig().isEnabled(null, FeatureFlags.DEFERRED_BACKGROUND_STATE)) {
                activityListener.tracker.getPreferences().inBackground.set(false);
            }
            activityListener.onResume(activityListener.tracker.getClock().currentTimeMillis(), false);
        }
    }
}
