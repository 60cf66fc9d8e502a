/*
 * Same steps as the remote variant but logged at verbose level. Under the connection's lock it
 * clears the connecting state and attaches the service only when the measurement is not yet
 * connected.
 */
package unnamed;

final class ServiceConnectedRunnable implements Runnable {
	private final AppMeasurementOwner connection;
	private final MeasurementService service;

	ServiceConnectedRunnable(AppMeasurementOwner connection, MeasurementService service) {
		this.connection = connection;
		this.service = service;
	}

	@Override
	public final void run() {
		synchronized(this.connection) {
			AppMeasurementOwner.resetConnecting(this.connection);
			if(!this.connection.measurement.isConnected()) {
				this.connection.measurement.getLog().verbose.log("Connected to service");
				this.connection.measurement.attachService(this.service);
			}
		}
	}
}
