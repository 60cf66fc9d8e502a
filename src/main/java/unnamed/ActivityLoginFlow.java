/*
 * Pairs the activity that began a login with the PurchaseCallback that receives its result. It
 * also offers a static check of whether the Facebook SDK's login activity is declared in the app's
 * manifest.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

/**
 * A running login flow: the activity that started it and the listener that the login result
 * reaches.
 */
public class ActivityLoginFlow {
    private final Activity activity;
    public final PurchaseCallback listener;

    public ActivityLoginFlow(Activity activity, PurchaseCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Whether the manifest declares the Facebook SDK's login activity.
     */
    public static boolean isFacebookActivityDeclared(Activity activity) {
        try {
            // Flags 0 ask for no extra metadata, so this is only an existence check. A missing
            // component throws NameNotFoundException, which is reported as false.
            activity.getPackageManager().getActivityInfo(
                    new ComponentName(activity, "com.facebook.FacebookActivity"), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
