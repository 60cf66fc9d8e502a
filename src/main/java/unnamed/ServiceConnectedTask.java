/*
 * Scheduled callback whose onRun hands the measurement to AppMeasurementImpl.runPendingTasks.
 */
package unnamed;

final class ServiceConnectedTask extends DelayedPostScheduler {
	private final AppMeasurementImpl measurement;

	ServiceConnectedTask(AppMeasurementImpl appMeasurementImpl, MeasurementDelegate delegate) {
		super(delegate);
		measurement = appMeasurementImpl;
	}

	@Override
	public final void onRun() {
		AppMeasurementImpl.runPendingTasks(this.measurement);
	}
}
