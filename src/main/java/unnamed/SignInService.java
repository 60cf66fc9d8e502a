/*
 * Binder interface for sending sign-in and sign-out requests, each carrying options and a
 * callbacks object for the reply.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public abstract interface SignInService
        extends IInterface
{
    public abstract void signIn(SignInCallbacks paramSignInCallbacks, GoogleSignInOptions paramGoogleSignInOptions);
    public abstract void signOut(SignInCallbacks paramSignInCallbacks, GoogleSignInOptions paramGoogleSignInOptions);
}
