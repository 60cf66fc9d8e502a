/*
 * Attaches a newly connected remote service to the measurement under the connection's lock, after
 * clearing the connecting state. If the measurement already reports a connection, the new service
 * is not attached.
 */
package unnamed;

final class ServiceConnectedRemoteTask implements Runnable {
	private final AppMeasurementOwner connection;
	private final MeasurementService service;

	ServiceConnectedRemoteTask(AppMeasurementOwner connection, MeasurementService service) {
		this.connection = connection;
		this.service = service;
	}

	@Override
	public final void run() {
		synchronized(this.connection) {
			AppMeasurementOwner.resetConnecting(this.connection);
			if(!this.connection.measurement.isConnected()) {
				this.connection.measurement.getLog().info.log("Connected to remote service");
				this.connection.measurement.attachService(this.service);
			}
		}
	}
}
