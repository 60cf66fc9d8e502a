/*
 * Base callbacks in which every method throws UnsupportedOperationException; subclasses override
 * only the result they expect, and onSignedIn is final so it always throws.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class UnsupportedSignInCallbacks extends SignInCallbacksStub{
    public final void onSignedIn()
    {
        throw new UnsupportedOperationException();
    }

    public void onSignInResult(Status paramStatus)
    {
        throw new UnsupportedOperationException();
    }

    public void onSignOutResult(Status paramStatus)
    {
        throw new UnsupportedOperationException();
    }
}
