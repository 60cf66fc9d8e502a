/*
 * Binder interface for the work-account service: request an account by Account or by name, with
 * results sent to a WorkAccountCallback, and turn work-account support on or off.
 */
package unnamed;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

public interface WorkAccountService extends IInterface {
    void requestAccount(WorkAccountCallback callback, Account account) throws RemoteException;

    void requestNamedAccount(WorkAccountCallback callback, String name) throws RemoteException;

    void setWorkAccountEnabled(boolean isEnabled) throws RemoteException;
}
