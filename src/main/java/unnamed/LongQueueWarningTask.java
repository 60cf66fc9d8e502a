/*
 * Scheduled callback whose onRun only logs a warning, through the measurement log, that tasks have
 * been queued for a long time.
 */
package unnamed;

final class LongQueueWarningTask extends DelayedPostScheduler {
	private final AppMeasurementImpl measurement;

	LongQueueWarningTask(AppMeasurementImpl appMeasurementImpl, MeasurementDelegate delegate) {
		super(delegate);
		measurement = appMeasurementImpl;
	}

	@Override
	public final void onRun() {
		this.measurement.getLog().warning.log("Tasks have been queued for a long time");
	}
}
