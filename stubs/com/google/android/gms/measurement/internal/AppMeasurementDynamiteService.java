// Stand-in for the measurement library's dynamite-loaded service: the measurement core it serves
// from (the measurement engine, not rebuilt here, hands it in).
package com.google.android.gms.measurement.internal;

import unnamed.AppMeasurementImpl;
import unnamed.MeasurementFrontend;
import unnamed.MeasurementUtils;

public class AppMeasurementDynamiteService {
    public interface Core {
        MeasurementFrontend.UserPropertyService getUserPropertyService();

        AppMeasurementImpl getMeasurementImpl();

        MeasurementUtils getEventUtils();

        String getAppId();
    }

    public Core a;
}
