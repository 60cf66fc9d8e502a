/*
 * Callback that completes a SignOutOperation with the sign-out status; the other two callbacks
 * still throw.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

final class SignOutResultForwarder extends UnsupportedSignInCallbacks
{
    private final SignOutOperation callback;

    SignOutResultForwarder(SignOutOperation paramSignOutOperation)
    {
        callback = paramSignOutOperation;
    }

    public final void onSignOutResult(Status paramStatus)
    {
        callback.setResult(paramStatus);
    }
}
