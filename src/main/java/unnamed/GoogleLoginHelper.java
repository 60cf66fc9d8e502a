package unnamed;

import android.content.Context;

/**
 * Google sign-in through SignInActivity: the running flow and the caller's callback, which
 * BaseActivity reports to when the sign-in screen's result comes back (10012 login, 10013 logout).
 */
public final class GoogleLoginHelper {
    public static final String TAG = "GoogleLoginHelper";
    public static ActivityLoginFlow flow;
    public static LoginCallback callback;
    private static Context appContext;

    /**
     * Whether a Google account is signed in: the sign-in cache holds one.
     */
    public static boolean isSignedIn() {
        return appContext != null && GoogleSignInCache.getInstance(appContext).getAccount() != null;
    }

    /**
     * A login finds the account already there.
     */
    public static boolean isAvailable() {
        return isSignedIn();
    }
}
