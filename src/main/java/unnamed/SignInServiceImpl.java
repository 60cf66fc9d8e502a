/*
 * Service side of sign-in and sign-out; both commands first reject any caller whose UID
 * GoogleCallerVerifier does not accept. signIn silently reuses a stored account with its stored
 * options, or starts an interactive sign-in with the default options when no account is stored.
 * signOut clears the shared GoogleSignInCache.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInServiceImpl extends SignInServiceStub
{
    private final Context context;

    public SignInServiceImpl(Context paramContext)
    {
        this.context = paramContext;
    }

    public final void signIn()
    {
        ensureGoogleCaller();
        SignInStorage localFedStorage = SignInStorage.getInstance(this.context);
        GoogleSignInAccount localGoogleSignInAccount = localFedStorage.getAccount();
        GoogleSignInOptions localGoogleSignInOptions = GoogleSignInOptions.f;
        // Stored options are used only together with a stored account; if the account exists but
        // its options are null, the checkNotNull below fails.
        if (localGoogleSignInAccount != null) {
            localGoogleSignInOptions = localFedStorage.getOptions();
        }
        SignInLauncher localSignInLauncher = new SignInLauncher(context, Preconditions.checkNotNull(localGoogleSignInOptions));
        if (localGoogleSignInAccount != null)
        {
            localSignInLauncher.signInSilently();
            return;
        }
        localSignInLauncher.signInInteractively();
    }

    public final void signOut()
    {
        ensureGoogleCaller();
        GoogleSignInCache.getInstance(this.context).clearAccount();
    }

    private final void ensureGoogleCaller()
    {
        if ((GoogleCallerVerifier.isGoogleCallerVerify(this.context, Binder.getCallingUid()))) {
            return;
        }
        int i = Binder.getCallingUid();
        // The UID is read again for the message; a SecurityException thrown inside a binder call
        // is passed back to the remote caller.
        throw new SecurityException("Calling UID " + i + " is not Google Play services.");
    }
}
