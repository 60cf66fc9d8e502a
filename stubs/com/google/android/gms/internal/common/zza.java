// Stand-in for Google Play services' local binder base (the service side of an AIDL interface).
package com.google.android.gms.internal.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class zza extends Binder implements IInterface {
    protected zza(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
