/*
 * Runnable that, when run, forwards the stored receiver, event and app id to sendEventForBundle on
 * the measurement implementation reached through the service's field a. The constructor only
 * captures the four values.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzar;

public final class DynamiteServiceTask2 implements Runnable {
	private final AppMeasurementDynamiteService service;
	private final zzw receiver;
	private final zzar event;
	private final String appId;

	public DynamiteServiceTask2(AppMeasurementDynamiteService service, zzw receiver, zzar event, String appId) {
		this.service = service;
		this.receiver = receiver;
		this.event = event;
		this.appId = appId;
	}

	@Override
	public final void run() {
		this.service.a.getMeasurementImpl().sendEventForBundle(this.receiver, this.event, this.appId);
	}
}
