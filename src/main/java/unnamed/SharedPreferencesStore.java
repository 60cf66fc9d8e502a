package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps every value in the single private preferences file "preffile" behind one shared instance.
 * When the context is gone, getters log and return a fixed default ("" or 0, or true for the sound
 * and vibrate flags) instead of reading.
 */
public class SharedPreferencesStore extends ContextHolder {
    private static String PREF_FILE_NAME = "preffile";

    public static String TAG = "p";

    private static SharedPreferencesStore instance = null;

    public SharedPreferencesStore(Context context) {
          super(context);
    }

    /**
     * Get unique SharedPreferencesStore class instance.
     * @param context Context to bind, or null
     * @return SharedPreferencesStore instance
     */
    public static SharedPreferencesStore getInstance(Context context) {
        // A first call with a null context leaves the instance null. If the bound context is gone,
        // a null argument drops the instance and a non-null one rebinds it. While the context is
        // live, the argument is ignored.
        if (instance == null) {
            if (context != null) {
                 instance = new SharedPreferencesStore(context);
            }
        } else {
            if(instance.isContextGone() && (context == null)) {
                instance = null;
            } else if (instance.isContextGone() && (context != null)) {
                instance.setContext(context);
            }
        }
        // A null result is always logged, so callers that pass null may get null back.
        if (instance == null) {
            Log.logError(TAG, String.format("Failed to get instance. {%s}", context));
        }
        return instance;
    }

    /**
     * Returns null when the context is gone, so callers must check before using the result.
     */
    public final SharedPreferences getSharedPreferences() {
        if (isContextGone()) {
            Log.logError(TAG, "getSharedPreferences: invalid context");
            return null;
        }
        return getContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public final SharedPreferences.Editor getSharedPreferencesEditor() {
        if (isContextGone()) {
            Log.logError(TAG, "getSharedPreferencesEditor: invalid context");
            return null;
        }
        return getSharedPreferences().edit();
    }

    public final String getAppId() {
        if (isContextGone()) {
            Log.logError(TAG, "getAppId:: invalid context");
            return "";
        }
        return getContext().getString(R.string.app_id);
    }

    protected final String getGameValue(String key) {
        if (isContextGone()) {
            Log.logError(TAG, "getGameValue:: invalid context");
            return "";
        }
        return getSharedPreferences().getString(key, "");
    }

    /**
     * Missing, empty or non-numeric values all yield 0, and the exception is swallowed. Use this
     * for numbers written as strings through setGameValue.
     */
    protected final int getGameValueInt(String key) {
        int value = 0;
        try {
            String tmp = getGameValue(key);
			if ((tmp != null) && (!tmp.isEmpty())) {
            	value = Integer.parseInt(getGameValue(key));
            }
        } catch (Exception e) {
        	String.format("getGameValueInt:: key=%s, ERROR=%s", key, e.getMessage());
        }
        return value;
    }

    /**
     * Only for entries written with putInt. SharedPreferences.getInt on a string entry throws
     * ClassCastException.
     */
    protected final int getGameValueIntFromInt(String key) {
        if (isContextGone()) {
            Log.logError(TAG, "getGameValueIntFromInt:: invalid context");
            return 0;
        }
        return getSharedPreferences().getInt(key, 0);
    }

    /**
     * A null or empty key is rejected. commit() writes synchronously and returns whether the write
     * succeeded.
     */
    protected final boolean setGameValue(String key, String value) {
        if (isContextGone()) {
            Log.logError(TAG, "setGameValue:: invalid context");
            return false;
        }
        if ((key == null) || key.isEmpty()) {
            Log.logError(TAG, "setGameValue:: invalid key");
            return false;
        }
        SharedPreferences.Editor ed = getSharedPreferencesEditor();
        ed.putString(key, value);
        return ed.commit();
    }

    protected final boolean setGameValueInt(String key, int value) {
        if (isContextGone()) {
            Log.logError(TAG, "setGameValueInt:: invalid context");
            return false;
        }
        // An empty key is rejected before the editor is opened.
        if (key.isEmpty()) {
            Log.logError(TAG, "setGameValueInt:: invalid key");
            return false;
        }
        SharedPreferences.Editor ed = getSharedPreferencesEditor();
        ed.putInt(key, value);
        return ed.commit();
    }

    public final String getMyFacebookId() {
        if (isContextGone()) {
            Log.logError(TAG, "getMyFacebookId:: invalid context");
            return "";
        }
        return getSharedPreferences().getString("my-facebook-id", "");
    }

    public final String getMyFacebookName() {
        if (isContextGone()) {
            Log.logError(TAG, "getMyFacebookName:: invalid context");
            return "";
        }
        return getSharedPreferences().getString("my-facebook-name", "");
    }

    public final String getMultiplayerHost() {
        if (isContextGone()) {
            Log.logError(TAG, "getMultiplayerHost:: invalid context");
            return "";
        }
        // The host is stored encoded and is decoded on every read.
        return AppUtils.decodeToString(
                getSharedPreferences().getString("mp-base-host", ""));
    }

    /**
     * Stores the current local time as "yyyy-MM-dd HH:mm:ss", Base64-encoded, under the given key.
     * isFreeOfflineTimeExpired parses the same pattern.
     */
    public final void saveLastAccess(String key_date) {
        Date now = new Date();
        String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
        // A fixed locale keeps the digits and the layout independent of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.ITALY);
        String s = sdf.format(now);

        boolean ret = setGameValue(key_date, Base64Util.encode(s.getBytes()));
        new StringBuilder(" saveLastAccess=").append(s).append(", id=").append(key_date).append(", ret=").append(ret);
    }

    public final void saveFirstAccess(String key_date) {
        Date now = new Date();
        String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.ITALY);
        String s = sdf.format(now);

        boolean ret = setGameValue(key_date, Base64Util.encode(s.getBytes()));
        new StringBuilder(" saveFirstAccess=").append(s).append(", id=").append(key_date).append(", ret=").append(ret);
    }

    /**
     * Check if the free trial offline time expired
     * @param max_offtime Max free online/offline trial
     * @return yes(expired)/no
     */
    public final boolean isLastAccessExpired(int max_offtime) {
        return isFreeOfflineTimeExpired(AppUtils.decodeToString(
                getGameValue("laccess")), max_offtime);
    }

    /**
     * Reset last access time
     * @param max_offtime Max free online/offline trial period
     * @return false(no)/true(yes resetted)
     */
    public final boolean resetLastAccess(int max_offtime) {
        // The result is true only when the stored access had already expired and has now been
        // overwritten.
        String date_access = AppUtils.decodeToString(
                getGameValue("laccess"));

        if (isFreeOfflineTimeExpired(date_access, max_offtime)) {
            // once expired, the last access is set to a fixed past date
            String dateFormatNow = "2000-12-31 00:00:00";
            Date now = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormatNow, Locale.ITALY);
            String s = sdf.format(now);

            boolean ret = setGameValue("laccess", Base64Util.encode(s.getBytes()));
            new StringBuilder(" resetLastAccess=").append(s).append(", ret=").append(ret);
            return true;
        }
        return false;
    }

    /**
     * Expired means more days have passed than allowed, or the count is negative (the stored time
     * is ahead of the clock). With a limit of 7: 7 days is not expired, 8 is expired, and -1 is
     * expired.
     */
    private static boolean isFreeOfflineTimeExpired(String date_access, int max_offtime) {
        String dateFormatNow = "yyyy-MM-dd HH:mm:ss";

        // The day count from daysSince is cast to int.
        int elapsed_days = (int) AppUtils.getDateDifference(date_access, dateFormatNow, AppUtils.DateUnit.DAYS);
        new StringBuilder("isFreeOfflineTimeExpired: accessed ").append(elapsed_days).append(" days ago (limit=")
                .append(max_offtime).append(", date_access=").append(date_access).append(")");
        if (elapsed_days > max_offtime || elapsed_days < 0) {
            return true;
        }
        return false;
    }

    /**
     * Check if the first access play expired.
     * Max playing offline, free trial
     * @param max_days, max allowed
     * @return expired(true)/no(false)
     */
    public final boolean isFirstAccessExpired(int max_days) {
        // Returns false when the context is gone. An empty decoded value means no first access is
        // stored yet, so the current time is saved and the trial starts now.
        if (isContextGone()) {
            Log.logError(TAG, "isRTA: invalid context!");
            return false;
        }

        String date_access = AppUtils.decodeToString(getGameValue("faccess"));
        if (date_access.equals("")) {
            saveFirstAccess("faccess");
            return false;
        } else {
            return isFreeOfflineTimeExpired(date_access, max_days);
        }
    }

    /**
     * Check if rate alert is already done
     * @return boolean true if done, false otherwise
     */
    public final boolean isRateAlertDone() {
        // Only the exact string "1" counts as done.
        return getGameValue("rate-alert-done").equals("1");
    }

    /**
     * Set rate alert done
     */
    public final void setRateAlertDone() {
        setGameValue("rate-alert-done", "1");
    }

    /**
     * Get Sound effects mode
     * @return true enabled, false disabled
     */
    public final boolean isSoundEffectsEnabled() {
        // Defaults to enabled. If reading throws, the value stays 0 and sounds report as disabled.
        if (isContextGone()) {
            Log.logError(TAG, "getSoundEffectsMode: invalid context!");
            return true; // default
        }
        int use_sound_effect = 0;
        try {
            // default enabled
            use_sound_effect = getSharedPreferences().getInt("sounds_enabled", 1);
        }
        catch(Exception e){}
        return (use_sound_effect == 1);
    }

    /**
     * Set sound effects enabled
     * @param enabled True sounds enabled, false otherwise
     */
    public final void setSoundEffectsEnabled(boolean enabled) {
        int stored_value = 0;
        if (enabled) {
            stored_value = 1;
        }
        // Stored as an int because isSoundEffectsEnabled reads it with getInt.
        setGameValueInt("sounds_enabled", stored_value);
    }

    /**
     * Set vibrate enabled
     * @param enabled True vibration enabled, false otherwise
     */
    public final void setVibrateEnabled(boolean enabled) {
        int stored_value = 0;
        if (enabled) {
            stored_value = 1;
        }
        // Stored as an int to match the getInt read in isVibrateEnabled.
        setGameValueInt("vibrate_enabled", stored_value);
    }

    /**
     * Set mandatory update required
     * @param required True mandatory update required, false otherwise
     */
    public final void setMandatoryUpdateRequired(boolean required) {
        int stored_value = 0;
        if (required) {
            stored_value = 1;
        }
        setGameValueInt("set-mand-up-req", stored_value);
    }

    /**
     * Save the game invitations value
     * @param str_obscured Value to store
     */
    public final void setGameInvitationsDb(String str_obscured) {
        setGameValue("game-invitations-db", str_obscured);
    }

    /**
     * Get the saved game invitations value
     * @return Stored game invitations
     */
    public final String getGameInvitationsDb() {
        return getGameValue("game-invitations-db");
    }

    /**
     * Get notifications enabled
     * @return true enabled, false disabled
     */
    public final boolean isNotificationsEnabled() {
        String stored = getGameValue("use-notifications");
        // A missing value counts as enabled. Any stored value other than "1" counts as disabled.
        return (stored.equals("") || stored.equals("1"));
    }

    /**
     * Check if the GDPR age v1 value is set to yes
     * @return true/false
     */
    public final boolean isGdprAgeAccepted() {
        // Shares the key "set-gdpr-age-v1" with isGdprAgeConfirmed, so accepted and confirmed
        // always read the same value.
        return getGameValue("set-gdpr-age-v1").equals("1");
    }

    /**
     * Set GDPR age v1 value
     * @param accepted Accepted/not
     */
    public final void setGdprAgeAccepted(boolean accepted) {
        // Writes the same key as setGdprAgeConfirmed, so the last call of either one wins.
        setGameValue("set-gdpr-age-v1", (accepted ? "1" : "0"));
    }

    /**
     * Check if the GDPR age v1 value is set to yes
     * @return true/false
     */
    public final boolean isGdprAgeConfirmed() {
        return getGameValue("set-gdpr-age-v1").equals("1");
    }

    /**
     * Set GDPR age v1 value
     * @param confirmed Confirmed/rejected
     */
    public final void setGdprAgeConfirmed(boolean confirmed) {
        setGameValue("set-gdpr-age-v1", (confirmed ? "1" : "0"));
    }

    /**
     * Check if the GDPR ads personalization set is done
     * @return true/false
     */
    public final boolean isGdprAdsPersonalizationSet() {
        String tmp = getGameValue("set-gdpr-ads-p-v1");
        // Counts as set only once "0" or "1" has been stored. A missing value or any other string
        // means not set.
        return (tmp.equals("0") || tmp.equals("1"));
    }

    /**
     * Get accepted ads personalization
     * @return true/false
     */
    public final boolean isGdprAdsPersonalizationAccepted() {
        return getGameValue("set-gdpr-ads-p-v1").equals("1");
    }

    /**
     * Set GDPR ads personalization value
     * @param accepted Accepted/rejected
     */
    public final void setGdprAdsPersonalizationAccepted(boolean accepted) {
        setGameValue("set-gdpr-ads-p-v1", (accepted ? "1" : "0"));
    }

    /**
     * Get the current privacy revision id
     * @return Privacy revision id
     */
    public final int getGdprPrivacyRevisionId() {
        // Stored as a string, so it is read through getGameValueInt. A missing value gives 0.
        return getGameValueInt("set-gdpr-mypvcy-rev-id");
    }

    /**
     * Set GDPR privacy revision id value
     * @param revision_id : privacy revision id
     */
    public final void setGdprPrivacyRevisionId(int revision_id) {
        setGameValue("set-gdpr-mypvcy-rev-id", String.valueOf(revision_id));
    }

    /**
     * Get vibrate enabled
     * @return true enabled, false disabled
     */
    public final boolean isVibrateEnabled() {
        if (isContextGone()) {
            Log.logError(TAG, "getVibrateMode: invalid context!");
            return true;
        }
        // Defaults to enabled when the key is missing. There is no catch here, so a non-int entry
        // throws.
        return (getSharedPreferences().getInt("vibrate_enabled", 1) == 1);
    }
}
