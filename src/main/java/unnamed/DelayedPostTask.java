/*
 * Runnable that DelayedPostScheduler posts; it calls its owner's onRun once, or reposts itself on
 * the worker when ThreadPolicy.shouldDefer() is true.
 */
package unnamed;

final class DelayedPostTask implements Runnable {
	private final DelayedPostScheduler owner;
	private final MeasurementDelegate app;

	DelayedPostTask(DelayedPostScheduler appMeasurement, MeasurementDelegate app) {
		this.owner = appMeasurement;
		this.app = app;
	}

	@Override
	public final void run() {
		// Re-post through the worker when the task must not run here
		if (ThreadPolicy.shouldDefer()) {
			this.app.getWorker().post(this);
			return;
		} else {
			boolean isScheduled = this.owner.isScheduled();
			// Cleared before onRun, so a cancel that already zeroed it suppresses the call.
			this.owner.scheduledTime = 0L;
			if (isScheduled) {
				this.owner.onRun();
			}
		}
	}
}
