/*
 * Binder interface holding two argument-free commands, signIn and signOut.
 */
package unnamed;

import android.os.IInterface;

public interface SignInCommands
        extends IInterface
{
    void signIn();
    void signOut();

}
