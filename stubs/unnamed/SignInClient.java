// Stand-in for Google Play services' sign-in client. There is no sign-in service here: its
// service answers every sign-in "sign-in required" (signed out) and every sign-out with success,
// clearing the cached account.
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class SignInClient implements Api.Client, Api.ApiClient {
    static final int SIGN_IN_REQUIRED = 4;

    final Context context;
    public final GoogleSignInOptions options;

    /**
     * The looper, settings and both connection listeners are dropped, so onConnected and
     * onConnectionFailed never arrive, unlike a Play services client, which reports through them.
     */
    public SignInClient(Context context, Looper looper, ClientSettings settings, GoogleSignInOptions options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.options = options;
    }

    public Object getService() {
        return new SignInService() {
            @Override
            public void signIn(SignInCallbacks callbacks, GoogleSignInOptions options) {
                callbacks.onSignInResult(new Status(SIGN_IN_REQUIRED, "Sign-in required"));
            }

            @Override
            public void signOut(SignInCallbacks callbacks, GoogleSignInOptions options) {
                GoogleSignInCache.getInstance(context).clearAccount();
                callbacks.onSignOutResult(new Status(0, null));
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
    }
}
