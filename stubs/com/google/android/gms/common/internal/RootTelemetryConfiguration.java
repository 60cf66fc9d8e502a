// Stand-in for Google Play services' RootTelemetryConfiguration. Its fields are
// not read here: the creator skips them.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class RootTelemetryConfiguration extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RootTelemetryConfiguration> CREATOR = new Parcelable.Creator<RootTelemetryConfiguration>() {
        @Override
        public RootTelemetryConfiguration createFromParcel(Parcel parcel) {
            // Skips past the whole object, so no field is kept, unlike Play services' class, which
            // reads them.
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new RootTelemetryConfiguration();
        }

        @Override
        public RootTelemetryConfiguration[] newArray(int size) {
            return new RootTelemetryConfiguration[size];
        }
    };
}
