/*
 * Handles an activity pause on the worker thread by posting a PauseTimerTask on the main-looper
 * handler. Background handling then runs later unless a resume cancels the task first. Config
 * decides whether engagement timing stops now and whether the background flag is set now.
 */
package unnamed;

final class ActivityPausedRunnable implements Runnable {
    private final ActivityTracker tracker;
    private final long timestamp;

    ActivityPausedRunnable(ActivityTracker tracker, long timestamp) {
        this.tracker = tracker;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.tracker.checkOnWorkerThread();
        // Needed before the postDelayed below, because the handler stays null until initHandler
        // creates it.
        this.tracker.initHandler();
        this.tracker.getLogger().debug.log("Activity paused, time", Long.valueOf(this.timestamp));
        PauseTimer pauseTimer = this.tracker.pauseTimer;
        // startTime is the wall clock when this runs. elapsedTime carries the pause timestamp,
        // which BackgroundRunnable later uses to measure engagement.
        pauseTimer.pendingTask = new PauseTimerTask(pauseTimer, pauseTimer.owner.getClock().currentTimeMillis(), this.timestamp);
        // The app counts as backgrounded only if no activity resumes within two seconds
        pauseTimer.owner.handler.postDelayed(pauseTimer.pendingTask, 2000L);
        if (this.tracker.getConfig().tracksBackgroundEngagement()) {
            this.tracker.engagementTimer.task.cancel();
        }
        ResumeListener activityListener = this.tracker.activityListener;
        // With DEFERRED_BACKGROUND_STATE on, the flag is set later by BackgroundRunnable instead.
        if (!activityListener.tracker.getConfig().isEnabled(null, FeatureFlags.DEFERRED_BACKGROUND_STATE)) {
            activityListener.tracker.getPreferences().inBackground.set(true);
        }
    }
}
