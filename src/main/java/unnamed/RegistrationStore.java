package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the push registration ID and the time it last changed
 */
public class RegistrationStore {
	/**
	 * This preference file is separate from PushManager's "np" file.
	 */
	final static String PREFS_NAME = "no";

	static final String prefsName;

	static {
		prefsName = PREFS_NAME;
	}

	private RegistrationStore() {}

	/**
	 * Retrieve the stored push registration ID
	 *
	 * @param context - (application) context
	 * @return push registration ID
	 */
	public static String getRegistrationId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// Returns "" when no token has been saved yet.
		return preferences.getString("dm_registration", "");
	}

	/**
	 * Retrieve timestamp of last (push) registration change
	 *
	 * @param context - (application) context
	 * @return long representation of time
	 */
	public static long getLastRegistrationChange(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// Returns 0 when no token has ever been saved.
		return preferences.getLong("last_registration_change", 0L);
	}

	static void saveRegistrationId(Context context, String token) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = preferences.edit();
		// Token and timestamp go in the same commit, so the timestamp always matches the stored
		// token.
		editor.putString("dm_registration", token);
		editor.putLong("last_registration_change", System.currentTimeMillis());
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
}
