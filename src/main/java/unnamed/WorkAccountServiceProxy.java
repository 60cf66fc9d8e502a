/*
 * Client-side proxy that turns each WorkAccountService call into a binder transaction on the
 * IWorkAccountService descriptor. Each method obtains a parcel that already holds the interface
 * token, writes its arguments in a fixed order, and sends the parcel with a numeric code. The
 * codes are 1 for setWorkAccountEnabled, 2 for requestNamedAccount and 3 for requestAccount.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.zza;
import com.google.android.gms.internal.auth.zzc;

public final class WorkAccountServiceProxy extends zza implements WorkAccountService {
    WorkAccountServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.account.IWorkAccountService");
    }

    @Override
    public final void setWorkAccountEnabled(boolean z) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzc.writeBoolean(obtainAndWriteInterfaceToken, z);
        // The code and the argument order must match what the service side reads; changing either
        // breaks the call.
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void requestNamedAccount(WorkAccountCallback workAccountCallback, String str) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        // The callback is written before the name, and the receiving side reads them in that
        // order.
        zzc.zza(obtainAndWriteInterfaceToken, workAccountCallback);
        obtainAndWriteInterfaceToken.writeString(str);
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void requestAccount(WorkAccountCallback workAccountCallback, Account account) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzc.zza(obtainAndWriteInterfaceToken, workAccountCallback);
        // The Account follows the callback, in the same order that requestNamedAccount uses for
        // the name.
        zzc.zza(obtainAndWriteInterfaceToken, account);
        transactAndReadExceptionReturnVoid(3, obtainAndWriteInterfaceToken);
    }
}
