/*
 * Service-side base for WorkAccountService. asInterface returns null for a null binder, and
 * returns the local object when the binder is in this process and implements the interface.
 * Otherwise it wraps the binder in a WorkAccountServiceProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.auth.zzb;

public abstract class WorkAccountServiceStub extends zzb implements WorkAccountService {
    public static WorkAccountService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.account.IWorkAccountService");
        // queryLocalInterface gives a local object only within the same process; calls from other
        // processes go through the proxy.
        if (queryLocalInterface instanceof WorkAccountService) {
            return (WorkAccountService) queryLocalInterface;
        }
        return new WorkAccountServiceProxy(iBinder);
    }

    protected WorkAccountServiceStub() {
        super(null);
    }
}
