// Stand-in for Google Play services' local binder base of the measurement library: checks the interface
// token, then hands the call to zza.
package com.google.android.gms.internal.measurement;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzc extends Binder implements IInterface {
    private final String descriptor;

    protected zzc(String descriptor) {
        this.descriptor = descriptor;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(descriptor);
        return zza(code, data, reply, flags);
    }

    /** Handles one call; false when the code is not known. */
    public boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
