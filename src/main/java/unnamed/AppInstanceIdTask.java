/*
 * Looks up the app instance id for a request. It returns null when consent is denied or when no
 * app info exists.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmj;
import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

final class AppInstanceIdTask implements Callable {
    private final MeasurementContext owner;
    private final zzn request;

    AppInstanceIdTask(MeasurementContext owner, zzn request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object call() {
        // The consent gate applies only when zzmj.zzb() and the APP_INSTANCE_ID_CONSENT_CHECK flag
        // both hold. Then the consent from getConsent for request.a, or the consent parsed from
        // request.w, denying analytics storage is enough to return null.
        if (zzmj.zzb() && this.owner.service.config.isEnabled(null, FeatureFlags.APP_INSTANCE_ID_CONSENT_CHECK) && (!this.owner.getConsent(this.request.a).isAnalyticsStorageGranted() || !ConsentState.parse(this.request.w).isAnalyticsStorageGranted())) {
            this.owner.getLogger().debug.log("Analytics storage consent denied. Returning null app instance id");
            return null;
        } else {
            AppInfo appInfo = this.owner.getAppInfo(this.request);
            if (appInfo == null) {
                this.owner.getLogger().warning.log("App info was null when attempting to get app instance id");
                return null;
            }
            return appInfo.getAppInstanceId();
        }
    }
}
