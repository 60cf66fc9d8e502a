/*
 * Singleton that reads and writes string values in named SharedPreferences files through the
 * context it holds, logging an error instead when that context is gone. A stored empty string
 * reads back as null, so writing "" clears a value as far as getStringValue is concerned.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore extends ContextHolder {

    private static final String TAG = "cw";
    private static PreferenceStore instance;

    private PreferenceStore(Context context) {
        super(context);
    }

    /**
     * With no instance, a non-null context creates one. If the held context is gone, a null
     * argument discards the instance, logging, and a non-null one rebinds it; a live instance
     * ignores the argument.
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

    public final boolean setStringValue(String prefsName, String key, String value) {
        if (!isContextGone()) {
            SharedPreferences.Editor editor = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            // apply writes to disk in the background, but later reads see the value at once; true
            // means the write was queued.
            editor.apply();
            return true;
        }
        Log.logError(TAG, "setStringValue: cannot store value! Invalid context!");
        return false;
    }

    public final String getStringValue(String prefsName, String key) {
        String result = null;
        if (!isContextGone()) {
            // A missing key and a stored "" both come back as null.
            String storedValue = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
            if (storedValue.length() > 0) {
                result = storedValue;
            }
            return result;
        }
        Log.logError(TAG, "getStringValue: cannot store value! Invalid context!");
        return null;
    }
}
