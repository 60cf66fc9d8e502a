/*
 * Singleton that holds the application context and reads or clears the "user_id" value in
 * "userinfo.pref" through PreferenceStore. Clearing writes "", which getUserId reports as null, so
 * hasUserId becomes false.
 */
package unnamed;

import android.content.Context;

public class UserSession extends ContextHolder {

    private static final String TAG = "cz";
    private static UserSession instance;

    /**
     * The first call's application context is kept and later arguments are ignored; a null context
     * on the first call throws.
     */
    public static UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context.getApplicationContext());
        }
        return instance;
    }

    private UserSession(Context context) {
        super(context);
    }

    public final String getUserId() {
        return PreferenceStore.getInstance(getContext()).getStringValue("userinfo.pref", "user_id");
    }

    public final boolean hasUserId() {
        return !AppUtils.isEmpty((CharSequence) getUserId());
    }

    public final boolean clearUserId() {
        return PreferenceStore.getInstance(getContext()).setStringValue("userinfo.pref", "user_id", "");
    }
}
