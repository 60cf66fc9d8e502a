/*
 * Finishes a wakeful intent only when the callback's stopSelfResult accepts the given start id.
 * Otherwise it logs nothing and leaves the intent unfinished.
 */
package unnamed;

import android.content.Intent;

public final class ServiceIntentRunnable implements Runnable {
    private final ServiceHost service;
    private final int startId;
    private final AppLogger logger;
    private final Intent intent;

    public ServiceIntentRunnable(ServiceHost service, int startId, AppLogger logger, Intent intent) {
        this.service = service;
        this.startId = startId;
        this.logger = logger;
        this.intent = intent;
    }

    @Override
    public final void run() {
        ServiceHost service = this.service;
        int startId = this.startId;
        AppLogger logger = this.logger;
        Intent intent = this.intent;
        // Both log lines and finishIntent depend on this result. The callback is cast to
        // ServiceCallback, which throws for any other type.
        if (((ServiceCallback) service.callback).stopSelfResult(startId)) {
            logger.debug.log("Local AppMeasurementService processed last upload request. StartId", Integer.valueOf(startId));
            service.getLogger().debug.log("Completed wakeful intent.");
            ((ServiceCallback) service.callback).finishIntent(intent);
        }
    }
}
