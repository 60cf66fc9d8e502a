// Stand-in for Google Play services' sign-in intents: each opens the sign-in screen
// (SignInHubActivity), and its answer reads as the account that a test signed in (signIn).
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInIntents {
    public static GoogleSignInAccount deviceAccount;
    public static GoogleSignInOptions options;

    /** Test hook: the Google account on this device, which a sign-in answers with. */
    public static void signIn(GoogleSignInAccount account) {
        deviceAccount = account;
    }

    public static Intent getSignInIntent(Context context, GoogleSignInOptions signInOptions) {
        options = signInOptions;
        return new Intent(context, SignInHubActivity.class);
    }

    public static Intent getSilentSignInIntent(Context context, GoogleSignInOptions signInOptions) {
        return getSignInIntent(context, signInOptions);
    }

    public static Intent getDefaultSignInIntent(Context context, GoogleSignInOptions signInOptions) {
        return getSignInIntent(context, signInOptions);
    }

    /** The sign-in screen's answer: without one, cancelled. */
    public static SignInResult getResultFromIntent(Intent data) {
        // The intent's extras are never read, unlike Play services, which parses the result from
        // them; the account is the one set by signIn.
        if (data == null || deviceAccount == null) {
            return new SignInResult(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "cancelled"), null);
        }
        return new SignInResult(new Status(0, null), deviceAccount);
    }
}
