/*
 * Runnable that merges a bundle of default event parameters into the defaults stored in
 * preferences. Each incoming key is rejected, removed or stored. The merged bundle is checked
 * against the flag reader's parameter limit, then written to preferences and passed to the event
 * service, in that order.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzny;

public final class DefaultParamsTask
        implements Runnable {
    private final Bundle params;
    private final MeasurementFrontend appMeasurement;

    public DefaultParamsTask(MeasurementFrontend appMeasurement, Bundle params) {
        this.appMeasurement = appMeasurement;
        this.params = params;
    }

    public final void run() {
        MeasurementFrontend appMeasurement = this.appMeasurement;
        Bundle params = this.params;
        // Nothing happens unless zzny.zzb() returns true and the DEFAULT_PARAMS_ENABLED flag is
        // on.
        if (zzny.zzb() && appMeasurement.getFlagReader().getBoolean(null, FeatureFlags.DEFAULT_PARAMS_ENABLED)) {
            // A null bundle clears all stored defaults by saving an empty bundle instead of
            // merging.
            if (params == null) {
                appMeasurement.getPreferences().defaultParams.set(new Bundle());
                return;
            }

            Bundle defaultParams = appMeasurement.getPreferences().defaultParams.get();
            for (String param : params.keySet()) {
                Object object = params.get(param);
                // Only null, String, Long and Double values are accepted; any other type falls
                // through to the type warning below.
                if (object == null || object instanceof String || object instanceof Long
                        || object instanceof Double) {
                    // Reserved names are rejected before the null check, so a null value cannot
                    // remove a reserved key.
                    if (MeasurementHelper.isReservedParamName(param)) {
                        appMeasurement.getLogger().warning
                                .log("Invalid default event parameter name. Name", param);
                        continue;
                    }
                    // A null value deletes that key from the stored defaults.
                    if (object == null) {
                        defaultParams.remove(param);
                        continue;
                    }
                    MeasurementHelper helper = appMeasurement.getMeasurementHelper();
                    // Values are put only when checkParam passes with a limit of 100; otherwise
                    // the key is skipped.
                    int limit = 100;
                    if (helper.checkParam("param", param, limit, object)) {
                        appMeasurement.getMeasurementHelper().putValue(defaultParams, param, object);
                    }
                    continue;
                }

                appMeasurement.getMeasurementHelper();

                // Error 27 is recorded only when isInvalidParamType returns true, but the warning
                // is logged for every rejected type.
                if (MeasurementHelper.isInvalidParamType(object)) {
                    appMeasurement.getMeasurementHelper()
                            .recordError(appMeasurement.appInstanceId, 27, null, null, 0);
                }
                appMeasurement.getLogger().warning
                        .log("Invalid default event parameter type. Name, value", param, object);
            }


            appMeasurement.getMeasurementHelper();

            // When exceedsParamLimit returns true, error 26 is recorded and a warning logged; the
            // bundle is saved afterward either way.
            if (MeasurementHelper.exceedsParamLimit(defaultParams,
                        appMeasurement.getFlagReader().getMaxParams())) {
                appMeasurement.getMeasurementHelper()
                        .recordError(appMeasurement.appInstanceId,
                                26, null, null, 0);
                appMeasurement.getLogger().warning
                        .log("Too many default event parameters set. Discarding beyond event parameter limit");
            }
            // The same bundle object goes to preferences and then to the event service.
            appMeasurement.getPreferences().defaultParams.set(defaultParams);
            appMeasurement.getEventService().updateDefaultParams(defaultParams);
        }
    }
}
