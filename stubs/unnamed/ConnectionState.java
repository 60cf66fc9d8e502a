// Stand-in for Google Play services' sign-in client as the app names it: its activity's context,
// its sign-in mode (1, interactive) and options; signing out (or revoking access) forgets the cached
// account.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class ConnectionState {
    /** The sign-in modes (1 and 2), numbered as the switch map indexes them. */
    public static final class Mode {
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;

        public static int[] values() {
            return new int[] {MODE_ONE, MODE_TWO};
        }
    }

    private final Activity activity;
    private final GoogleSignInOptions options;

    public ConnectionState(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Context getApplicationContext() {
        return activity.getApplicationContext();
    }

    public int getMode() {
        return Mode.MODE_ONE;
    }

    public GoogleSignInOptions getApiOptions() {
        return options;
    }

    public Task<Void> signOut() {
        // Clears only the local cache and completes at once; Play services' client also signs out
        // through its service.
        GoogleSignInCache.getInstance(activity).clearAccount();
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        // Same as signOut here, without Play services' server-side revoke.
        return signOut();
    }
}
