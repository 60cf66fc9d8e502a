/*
 * Binder interface for the three results that are reported back to a sign-in caller.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface SignInCallbacks
        extends IInterface
{
    void onSignedIn();
    void onSignInResult(Status paramStatus);
    void onSignOutResult(Status paramStatus);
}
