/*
 * Measures foreground engagement on the worker thread and logs it as _e events. lastEventTime
 * marks the last recorded event and enforces the one-second minimum. lastEngagementTime marks
 * where the next incremental measure starts. Every recorded engagement re-arms EngagementTask for
 * an hour, and restart resets both marks.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

import com.google.android.gms.internal.measurement.zznh;
import com.google.android.gms.internal.measurement.zznm;

final class EngagementTimer {
    final ActivityTracker owner;
    final DelayedPostScheduler task;
    long lastEventTime;
    long lastEngagementTime;

    public EngagementTimer(ActivityTracker tracker) {
        this.owner = tracker;
        this.task = new EngagementTask(this, this.owner.service);
        // Both marks start on elapsedRealtime, so callers must pass timestamps from that clock for
        // the differences to make sense.
        this.lastEventTime = tracker.getClock().elapsedRealtime();
        this.lastEngagementTime = this.lastEventTime;
    }

    @WorkerThread
    final void restart(long timestamp) {
        this.owner.checkOnWorkerThread();
        // Stops the hourly task so that a stale interval is not recorded after the restart.
        this.task.cancel();
        this.lastEventTime = timestamp;
        this.lastEngagementTime = this.lastEventTime;
    }

    @WorkerThread
    public final boolean recordUserEngagement(boolean force, boolean engagementReported, long timestamp) {
        this.owner.checkOnWorkerThread();
        this.owner.checkInitialized();
        // The stored timestamp is skipped only when zznh.zzb() and
        // ENGAGEMENT_TIME_REQUIRES_ENABLED both hold while the service is disabled.
        if (!zznh.zzb() || !this.owner.getConfig().isEnabled(null, FeatureFlags.ENGAGEMENT_TIME_REQUIRES_ENABLED) || this.owner.service.isEnabled()) {
            this.owner.getPreferences().lastEngagementTimestamp.set(this.owner.getClock().currentTimeMillis());
        }
        long elapsed = timestamp - lastEventTime;
        // For example, with lastEventTime 5000, timestamp 5800 gives 800 and returns false without
        // moving the mark; timestamp 6200 gives 1200 and records.
        if (force || elapsed >= 1000L) {
            boolean defaultFlag = false;
            // When incremental timing is on and the engagement was not already reported, elapsed
            // is measured from lastEngagementTime instead, which also advances that mark.
            if (this.owner.getConfig().isEnabled(null, FeatureFlags.INCREMENTAL_ENGAGEMENT_TIME) && !engagementReported) {
                if (zznm.zzb() && this.owner.getConfig().isEnabled(null, FeatureFlags.ENGAGEMENT_TIME_FROM_EVENT_TIMESTAMP)) {
                    elapsed = this.elapsedAndUpdate(timestamp);
                } else {
                    elapsed = this.elapsedSinceLast();
                }
            }
            this.owner.getLogger().debug.log("Recording user engagement, ms", Long.valueOf(elapsed));
            Bundle bundle = new Bundle();
            bundle.putLong("_et", elapsed);
            boolean flag = !this.owner.getConfig().tracksBackgroundEngagement();
            ScreenParams.addToBundle(this.owner.getScreenTracker().getCurrentScreen(flag), bundle, true);
            if (this.owner.getConfig().isEnabled(null, FeatureFlags.INCREMENTAL_ENGAGEMENT_TIME) && !this.owner.getConfig().isEnabled(null, FeatureFlags.SUPPRESS_ENGAGEMENT_ON_RESET) && engagementReported) {
                bundle.putLong("_fr", 1L);
            }
            // From here, flag is reused to mean "suppress the _e event". It becomes true only when
            // SUPPRESS_ENGAGEMENT_ON_RESET is on and engagementReported is set.
            flag = defaultFlag;
            if (this.owner.getConfig().isEnabled(null, FeatureFlags.SUPPRESS_ENGAGEMENT_ON_RESET)) {
                flag = defaultFlag;
                if (engagementReported) {
                    flag = true;
                }
            }
            if (!flag) {
                this.owner.getEventLogger().logEvent("auto", "_e", bundle);
            }
            this.lastEventTime = timestamp;
            this.task.cancel();
            // Returns true even when the event was suppressed. The 3600000 ms delay re-arms
            // EngagementTask one hour out.
            this.task.schedule(3600000L);
            return true;
        } else {
            this.owner.getLogger().debug.log("Screen exposed for less than 1000 ms. Event not sent. time", Long.valueOf(elapsed));
            return false;
        }
    }

    @WorkerThread
    final long elapsedSinceLast() {
        long now = this.owner.getClock().elapsedRealtime();
        long elapsed = now - this.lastEngagementTime;
        this.lastEngagementTime = now;
        return elapsed;
    }

    @WorkerThread
    final long elapsedAndUpdate(long timestamp) {
        // For example, mark 10000 and timestamp 13500 give 3500, and the mark becomes 13500.
        long elapsed = timestamp - this.lastEngagementTime;
        this.lastEngagementTime = timestamp;
        return elapsed;
    }
}
