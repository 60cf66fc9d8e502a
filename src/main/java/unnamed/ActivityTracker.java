/*
 * Owns the state shared by pause and resume handling: a main-looper handler created on first need,
 * plus a ResumeListener, an EngagementTimer and a PauseTimer, each built with this tracker as
 * owner. The engagement methods below only delegate to the EngagementTimer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.WorkerThread;

import com.google.android.gms.internal.measurement.zzq;

public final class ActivityTracker extends AppMeasurementBase {
    /**
     * Null until initHandler runs. Pause tasks are posted to it and removed from it.
     */
    Handler handler;
    protected final ResumeListener activityListener = new ResumeListener(this);
    protected final EngagementTimer engagementTimer = new EngagementTimer(this);
    final PauseTimer pauseTimer = new PauseTimer(this);

    ActivityTracker(MeasurementCore service) {
        super(service);
    }

    @WorkerThread
    final void initHandler() {
        checkOnWorkerThread();
        if (this.handler == null) {
            this.handler = new zzq(Looper.getMainLooper());
        }
    }

    public final boolean recordEngagement(boolean force, boolean engagementReported, long timestamp) {
        return this.engagementTimer.recordUserEngagement(force, engagementReported, timestamp);
    }

    final long elapsedSince(long timestamp) {
        return this.engagementTimer.elapsedAndUpdate(timestamp);
    }

    @Override
    protected final boolean doInitialize() {
        return false;
    }
}
