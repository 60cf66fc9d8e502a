/*
 * Binder interface for returning results: an Account once one is ready, and the work-account
 * enabled state as a boolean.
 */
package unnamed;

import android.accounts.Account;
import android.os.IInterface;

public interface WorkAccountCallback extends IInterface {
    void onAccountReady(Account account);

    void onWorkAccountEnabled(boolean isEnabled);
}
