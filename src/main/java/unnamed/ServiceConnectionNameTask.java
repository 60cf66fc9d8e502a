/*
 * Runnable that passes the stored component name and the connection's measurement to
 * AppMeasurementImpl.onServiceNameConnected.
 */
package unnamed;

import android.content.ComponentName;

final class ServiceConnectionNameTask implements Runnable {
	private final AppMeasurementOwner connection;
	private final ComponentName name;

	ServiceConnectionNameTask(AppMeasurementOwner connection, ComponentName name) {
		this.connection = connection;
		this.name = name;
	}

	@Override
	public final void run() {
		AppMeasurementImpl.onServiceNameConnected(this.connection.measurement, this.name);
	}
}
