// Stand-in for Google Play services' parcel helpers of the common binder interfaces.
package com.google.android.gms.internal.common;

import android.os.IInterface;
import android.os.Parcel;

public final class zzd {
    public static void zza(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void zza(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
