// Stand-in for Google Play services' sign-in runner. The sign-in service is not rebuilt here: a
// silent sign-in keeps the stored account as it is, and an interactive one signs nobody in.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInLauncher {
    final Context context;
    final GoogleSignInOptions options;

    public SignInLauncher(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public void signInSilently() {
    }

    public void signInInteractively() {
    }
}
