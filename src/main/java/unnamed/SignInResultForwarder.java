/*
 * Callback that completes a SignInOperation with the sign-in status; the other two callbacks still
 * throw.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

final class SignInResultForwarder extends UnsupportedSignInCallbacks
{
    private final SignInOperation callback;

    SignInResultForwarder(SignInOperation paramSignInOperation)
    {
        callback = paramSignInOperation;
    }

    public final void onSignInResult(Status paramStatus)
    {
        callback.setResult(paramStatus);
    }
}
