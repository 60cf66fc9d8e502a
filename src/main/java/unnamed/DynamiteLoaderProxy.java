/*
 * Client-side proxy that turns each DynamiteLoader call into a binder transaction on the named
 * loader interface. Each method gets a parcel from a_(), writes its arguments in a fixed order and
 * sends them through zza with a fixed transaction code. It then reads one int or one strong binder
 * from the reply and recycles the reply. The codes are 6 for getLoaderVersion, 3 for
 * queryModuleVersion, 2 for loadModule, 4 for loadRemoteModule, 5 for queryRemoteModuleVersion, 7
 * for loadModuleWithTimeout and 8 for loadModuleWithContext. Codes and argument order must match
 * what the service reads, or the call is misrouted or misread.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzd;

public final class DynamiteLoaderProxy extends zzb implements DynamiteLoader
{
	public DynamiteLoaderProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final int getLoaderVersion()
        throws RemoteException
    {
        // This call takes no arguments, so the parcel from a_() is sent without anything written
        // to it.
        Parcel parcel = zza(6, a_());
        int i = parcel.readInt();
        // The int has already been copied out, so the reply can be recycled before returning.
        parcel.recycle();
        return i;
    }

    @Override
    public final int queryModuleVersion(IObjectWrapper iObjectWrapper, String s, boolean flag)
        throws RemoteException
    {
        Parcel parcel = a_();
        // Arguments go in the order wrapper, name, flag, and the service reads them back in that
        // same order.
        zzd.zza(parcel, iObjectWrapper);
        parcel.writeString(s);
        zzd.zza(parcel, flag);
        Parcel reply = zza(3, parcel);
        int i = reply.readInt();
        reply.recycle();
        return i;
    }

    @Override
    public final IObjectWrapper loadModule(IObjectWrapper iObjectWrapper, String s, int i)
        throws RemoteException
    {
        Parcel parcel = a_();
        zzd.zza(parcel, iObjectWrapper);
        parcel.writeString(s);
        parcel.writeInt(i);
        Parcel reply = zza(2, parcel);
        // asInterface returns null for a null binder, and returns the local object when the binder
        // lives in this process; otherwise it wraps the binder in a proxy.
        IObjectWrapper result = IObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper loadRemoteModule(IObjectWrapper iObjectWrapper, String s, int i)
        throws RemoteException
    {
        Parcel parcel = a_();
        zzd.zza(parcel, iObjectWrapper);
        parcel.writeString(s);
        parcel.writeInt(i);
        Parcel reply = zza(4, parcel);
        IObjectWrapper result = IObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final int queryRemoteModuleVersion(IObjectWrapper iObjectWrapper, String s, boolean flag)
        throws RemoteException
    {
        Parcel parcel = a_();
        zzd.zza(parcel, iObjectWrapper);
        parcel.writeString(s);
        zzd.zza(parcel, flag);
        Parcel reply = zza(5, parcel);
        int i = reply.readInt();
        reply.recycle();
        return i;
    }

    @Override
    public final IObjectWrapper loadModuleWithTimeout(IObjectWrapper iObjectWrapper, String s, boolean flag, long l)
        throws RemoteException
    {
        Parcel parcel = a_();
        zzd.zza(parcel, iObjectWrapper);
        parcel.writeString(s);
        zzd.zza(parcel, flag);
        // The long is written last, after the flag, matching the order of the method's parameters.
        parcel.writeLong(l);
        Parcel reply = zza(7, parcel);
        IObjectWrapper result = IObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper loadModuleWithContext(IObjectWrapper iObjectWrapper, String s, int i, IObjectWrapper secondWrapper)
        throws RemoteException
    {
        Parcel parcel = a_();
        zzd.zza(parcel, iObjectWrapper);
        parcel.writeString(s);
        parcel.writeInt(i);
        // The second wrapper follows the int, so both wrappers sit around the name and the int in
        // the parcel.
        zzd.zza(parcel, secondWrapper);
        Parcel reply = zza(8, parcel);
        IObjectWrapper result = IObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
