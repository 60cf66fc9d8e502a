/*
 * Runnable that calls AppMeasurementImpl.onServiceNameConnected with a component name built from
 * the measurement's context and the fixed AppMeasurementService class name.
 */
package unnamed;

import android.content.ComponentName;

final class ServiceDefaultConnectTask implements Runnable {
	private final AppMeasurementOwner connection;

	ServiceDefaultConnectTask(AppMeasurementOwner connection) {
		this.connection = connection;
	}

	@Override
	public final void run() {
		AppMeasurementImpl.onServiceNameConnected(this.connection.measurement, new ComponentName(this.connection.measurement.getContext(), "com.google.android.gms.measurement.AppMeasurementService"));
	}
}
