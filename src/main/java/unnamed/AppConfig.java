/*
 * Holds the settings a measurement component reads: the application context, three string ids, an
 * install time, an enabled flag, a data-collection default and a first-open time. The constructor
 * keeps the application context rather than the given context. It fills the other fields from
 * remoteConfig when that is non-null; otherwise only the context and firstOpenTime are set, and
 * enabled stays true.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzae;

/**
 * A config class for storing app configuration.
 */
public final class AppConfig {

    final Context appContext;

    zzae settings;
    String appId;
    String appInstanceId;
    String gmpAppId;
    long installTime;
    Boolean dataCollectionDefault;
    Long firstOpenTime;

    boolean enabled = true;

    public AppConfig(Context context, zzae remoteConfig, Long firstOpenTime) {
        ArgumentChecks.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        ArgumentChecks.checkNotNull(applicationContext);

        this.appContext = applicationContext;
        this.firstOpenTime = firstOpenTime;

        if (remoteConfig != null) {
            settings = remoteConfig;
            appId = remoteConfig.zzf;
            appInstanceId = remoteConfig.zze;
            gmpAppId = remoteConfig.zzd;
            enabled = remoteConfig.zzc;
            installTime = remoteConfig.zzb;
            Bundle defaultParams = remoteConfig.zzg;
            if (defaultParams != null) {
                // dataCollectionDefault stays null unless the bundle exists; a bundle without the
                // key yields true.
                dataCollectionDefault = defaultParams.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }

}
