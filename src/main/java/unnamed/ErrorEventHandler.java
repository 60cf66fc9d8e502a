/*
 * Turns error reports into work on the context's scheduler. A null or empty app id is only logged
 * as an error, and its params are dropped.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

final class ErrorEventHandler implements ErrorEventListener {
    final MeasurementContext context;

    ErrorEventHandler(MeasurementContext context) {
        this.context = context;
    }

    @Override
    public final void onError(String appId, Bundle params) {
        if (TextUtils.isEmpty(appId)) {
            this.context.service.getLogger().error.log("AppId not known when logging error event");
        } else {
            this.context.getScheduler().execute(new ErrorEventRunnable(this, appId, params));
        }
    }
}
