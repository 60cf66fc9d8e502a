/*
 * Proxy for the second loader interface, in which both calls write the same argument layout:
 * wrapper, name, int, second wrapper. The two calls differ only in transaction code, 2 for
 * loadModuleV2 and 3 for loadRemoteModuleV2. The reply's strong binder is turned into an
 * IObjectWrapper before the reply is recycled.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzd;

public final class DynamiteLoaderV2Proxy extends zzb implements DynamiteLoaderV2
{
    public DynamiteLoaderV2Proxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final IObjectWrapper loadModuleV2(IObjectWrapper iObjectWrapper, String s, int i, IObjectWrapper secondWrapper)
        throws RemoteException
    {
        Parcel parcel = a_();
        zzd.zza(parcel, iObjectWrapper);
        parcel.writeString(s);
        parcel.writeInt(i);
        zzd.zza(parcel, secondWrapper);
        Parcel reply = zza(2, parcel);
        IObjectWrapper result = IObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper loadRemoteModuleV2(IObjectWrapper iObjectWrapper, String s, int i, IObjectWrapper secondWrapper)
        throws RemoteException
    {
        Parcel parcel = a_();
        zzd.zza(parcel, iObjectWrapper);
        parcel.writeString(s);
        parcel.writeInt(i);
        zzd.zza(parcel, secondWrapper);
        Parcel reply = zza(3, parcel);
        IObjectWrapper result = IObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
