/*
 * Schedules a one-shot delayed call to onRun on the main looper, using a single handler shared by
 * all instances and a DelayedPostTask as the posted runnable. scheduledTime records when the post
 * was made and also serves as the pending flag: schedule sets it, and cancel and the task clear
 * it.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.internal.measurement.zzq;

abstract class DelayedPostScheduler {
	private final MeasurementDelegate app;
	private final Runnable task;
	volatile long scheduledTime;
	private static volatile Handler mainHandler;

	DelayedPostScheduler(MeasurementDelegate app) {
		Checks.checkNotNull(app);
		this.app = app;
		this.task = new DelayedPostTask(this, app);
	}

	/**
	 * Cancels any earlier post first, so at most one is pending; a negative timeout only cancels.
	 */
	public final void schedule(long timeout) {
		this.cancel();
		if (timeout >= 0l) {
			this.scheduledTime = this.app.getClock().currentTimeMillis();
			if (!this.getHandler().postDelayed(this.task, timeout)) {
				this.app.getLogger().error.log("Failed to schedule delayed post. time", timeout);
			}
		}
	}

	public abstract void onRun();

	public final boolean isScheduled() {
		return this.scheduledTime != 0l;
	}

	final void cancel() {
		this.scheduledTime = 0l;
		this.getHandler().removeCallbacks(this.task);
	}

	private final Handler getHandler() {
		// Lazily create the shared main-thread handler
		if (mainHandler != null) {
			return mainHandler;
		} else {
			synchronized (DelayedPostScheduler.class) {
				if (mainHandler == null) {
					mainHandler = new zzq(this.app.getContext().getMainLooper());
				}
				return mainHandler;
			}
		}
	}
}
