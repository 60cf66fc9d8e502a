// Stand-in for Google Play services' connection info (its obfuscated name).
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.ConnectionTelemetryWrapperCreator;

public class zzc extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzc> CREATOR = new ConnectionTelemetryWrapperCreator();

    public final Bundle extras;
    public final Feature[] features;
    public final int featureCount;
    public final ConnectionTelemetryConfiguration telemetryConfiguration;

    public zzc(Bundle extras, Feature[] features, int featureCount, ConnectionTelemetryConfiguration telemetryConfiguration) {
        this.extras = extras;
        this.features = features;
        this.featureCount = featureCount;
        this.telemetryConfiguration = telemetryConfiguration;
    }
}
