// Stand-in for Google Play services' measurement event record (its obfuscated name).
package com.google.android.gms.measurement.internal;

import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.EventRecordCreator;

public class zzar extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzar> CREATOR = new EventRecordCreator();

    public final String name;
    public final zzam params;
    public final String origin;
    public final long timestamp;

    public zzar(String name, zzam params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
