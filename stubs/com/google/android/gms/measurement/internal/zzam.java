// Stand-in for Google Play services' measurement event parameters (its obfuscated name).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.EventParamsCreator;

public class zzam extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzam> CREATOR = new EventParamsCreator();

    public final Bundle params;

    public zzam(Bundle params) {
        this.params = params;
    }

    public static Bundle a(zzam eventParams) {
        return eventParams.params;
    }
}
