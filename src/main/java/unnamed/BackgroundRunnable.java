/*
 * Runs on the worker scheduler once the pause delay passes without a resume. It logs the app as
 * backgrounded with an _ab event. Unless background engagement is tracked, it also closes out the
 * current engagement interval.
 */
package unnamed;

import android.os.Bundle;

final class BackgroundRunnable implements Runnable {
    private final PauseTimerTask task;

    BackgroundRunnable(PauseTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        PauseTimerTask pauseTask = this.task;
        PauseTimer pauseTimer = pauseTask.owner;
        long startTime = pauseTask.startTime;
        long elapsedTime = pauseTask.elapsedTime;
        pauseTimer.owner.checkOnWorkerThread();
        pauseTimer.owner.getLogger().info.log("Application going to the background");
        boolean engagementReported = true;
        boolean trackingEnabled = pauseTimer.owner.getConfig().isEnabled(null, FeatureFlags.DEFERRED_BACKGROUND_STATE);
        if (trackingEnabled) {
            pauseTimer.owner.getPreferences().inBackground.set(true);
        }
        Bundle bundle = new Bundle();
        if (!pauseTimer.owner.getConfig().tracksBackgroundEngagement()) {
            EngagementTimer engagementTimer = pauseTimer.owner.engagementTimer;
            engagementTimer.task.cancel();
            if (pauseTimer.owner.getConfig().isEnabled(null, FeatureFlags.ENGAGEMENT_IN_BACKGROUND_EVENT)) {
                // elapsedSince measures from the last engagement mark to the pause timestamp and
                // moves the mark there. For example, mark 20000 and pause 50000 give _et 30000.
                bundle.putLong("_et", pauseTimer.owner.elapsedSince(elapsedTime));
                ScreenParams.addToBundle(pauseTimer.owner.getScreenTracker().getCurrentScreen(true), bundle, true);
            } else {
                engagementReported = false;
            }
            // Passing engagementReported as true makes the timer skip its own incremental measure,
            // because _et already went into the _ab bundle.
            pauseTimer.owner.recordEngagement(false, engagementReported, elapsedTime);
        }
        pauseTimer.owner.getEventLogger().logEvent("auto", "_ab", startTime, bundle);
    }
}
