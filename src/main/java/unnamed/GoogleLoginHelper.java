package unnamed;

import android.app.Activity;

import com.application.common.BaseApp;
import com.application.common.exceptions.AppError;
import com.application.common.google.SignInActivity;

/**
 * Google sign-in through SignInActivity: starts its login (10012) and logout (10013), and keeps the
 * running flow and the caller's callback, which BaseActivity reports to when the result comes back.
 */
public final class GoogleLoginHelper {
    public static final String TAG = "GoogleLoginHelper";
    public static ActivityLoginFlow flow;
    public static LoginCallback callback;

    public static void startLoginFlow(Activity activity, LoginCallback loginCallback) {
        start(activity, loginCallback, "make-login", 10012);
    }

    public static void startLogoutFlow(Activity activity, LoginCallback logoutCallback) {
        start(activity, logoutCallback, "make-logout", 10013);
    }

    private static void start(Activity activity, LoginCallback loginCallback, String action, int requestCode) {
        callback = loginCallback;
        // The result ends the flow, whatever it is, so that a later one can start.
        flow = new ActivityLoginFlow(activity, new PurchaseCallback() {
            @Override
            public void onSuccess() {
                flow = null;
            }

            @Override
            public void onFailure(AppError error) {
                flow = null;
            }
        });
        SignInActivity.serverClientId = activity.getString(R.string.google_server_client_id);
        activity.startActivityForResult(SignInActivity.createIntent(activity, action), requestCode);
    }

    /**
     * Whether a Google account is signed in: the sign-in cache holds one.
     */
    public static boolean isSignedIn() {
        return BaseApp.instance != null && GoogleSignInCache.getInstance(BaseApp.instance).getAccount() != null;
    }

    /**
     * A login finds the account already there.
     */
    public static boolean isAvailable() {
        return isSignedIn();
    }
}
