// Stand-in for Google Play services' BinderWrapper: a binder read from a parcel.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;

public class BinderWrapper {
    public final IBinder binder;

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    public BinderWrapper(Parcel parcel, byte unused) {
        this(parcel.readStrongBinder());
    }
}
