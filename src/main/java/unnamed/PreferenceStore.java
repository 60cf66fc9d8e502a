package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton that reads and writes string values in named preference files.
 */
public class PreferenceStore extends ContextHolder {

    private static final String TAG = "cw";
    private static PreferenceStore instance;

    private PreferenceStore(Context context) {
        super(context);
    }

    /**
     * Returns null when no instance exists and context is null. A stored instance whose context is
     * gone is dropped when context is null, or given the new context otherwise.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new PreferenceStore(context);
            }
        } else if (instance.isContextGone() && context == null) {
            instance = null;
        } else if (instance.isContextGone() && context != null) {
            instance.setContext(context);
        }
        if (instance == null) {
            Log.logError(TAG, String.format("Failed to get instance. {%s}", new Object[]{context}));
        }
        return instance;
    }

    public final boolean setStringValue(String str, String str2, String str3) {
        if (!isContextGone()) {
            SharedPreferences.Editor edit = getContext().getSharedPreferences(str, Context.MODE_PRIVATE).edit();
            edit.putString(str2, str3);
            // apply() writes asynchronously, so true means the value was queued, not yet on disk.
            edit.apply();
            return true;
        }
        Log.logError(TAG, "setStringValue: cannot store value! Invalid context!");
        return false;
    }

    public final String getStringValue(String str, String str2) {
        String str3 = null;
        if (!isContextGone()) {
            // An empty stored string is reported as null, the same as a missing key.
            String string = getContext().getSharedPreferences(str, Context.MODE_PRIVATE).getString(str2, "");
            if (string.length() > 0) {
                str3 = string;
            }
            return str3;
        }
        Log.logError(TAG, "getStringValue: cannot store value! Invalid context!");
        return null;
    }
}
