/*
 * Receiving side of WorkAccountCallback, registered under the IWorkAccountCallback descriptor. It
 * decodes each incoming transaction and calls the matching abstract method.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.internal.auth.zzb;
import com.google.android.gms.internal.auth.zzc;

public abstract class WorkAccountCallbackStub extends zzb implements WorkAccountCallback {
    public WorkAccountCallbackStub() {
        super("com.google.android.gms.auth.account.IWorkAccountCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 carries an Account read with Account.CREATOR and code 2 a boolean; any other code
        // returns false to mark it unhandled.
        if (code == 1) {
            onAccountReady(zzc.zza(data, Account.CREATOR));
        } else if (code != 2) {
            return false;
        } else {
            onWorkAccountEnabled(zzc.zza(data));
        }
        return true;
    }
}
