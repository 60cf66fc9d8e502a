// Stand-in for Google Play services' parcel helpers of the measurement library: a flag and a
// parcelable (read back with its creator), and a boolean.
package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzb {
    public static <T> T zza(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static boolean zza(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
