// Stand-in for Google Cloud Messaging's InstanceID (the app's own copy of it, under this name): this
// install's id and tokens, made here and kept in a preference file; a token is "<id>:<random part>".
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InstanceIdClient {
    public static Store store;
    public static String appVersion = "";
    public static long tokenMaxAge = 7L * 24 * 3600 * 1000;
    public static final AtomicBoolean verifyTokenPrefix = new AtomicBoolean(true);
    private static InstanceIdClient instance;

    public final Context context;
    public final String subtype = "";

    private InstanceIdClient(Context context) {
        this.context = context;
    }

    public static synchronized InstanceIdClient getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceIdClient(context.getApplicationContext());
            store = new Store(context.getApplicationContext().getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE));
            try {
                appVersion = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                appVersion = "";
            }
        }
        return instance;
    }

    /** This install's key, made at the first call. */
    public byte[] getKeys() {
        String key = store.get("key");
        if (key == null) {
            // Random bytes here, where InstanceID makes an RSA key pair.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            store.prefs.edit().putString("key", key).commit();
        }
        return Base64.decode(key, Base64.NO_WRAP);
    }

    /** The instance id: a digest of the key. */
    public static String computeId(byte[] keys) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(keys);
            return Base64.encodeToString(digest, 0, 8, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return "";
        }
    }

    public String getToken(String senderId, String scope, Bundle extras) {
        // Made locally, unlike InstanceID, which asks the server for it; the arguments are
        // ignored.
        byte[] random = new byte[24];
        new SecureRandom().nextBytes(random);
        return computeId(getKeys()) + ":" + Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static final class Store {
        final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String get(String key) {
            return prefs.getString(key, null);
        }

        public String getToken(String subtype, String senderId, String scope) {
            return prefs.getString(subtype + "|T|" + senderId + "|" + scope, null);
        }

        /** -1 when no token is stored. */
        public long getTokenTime(String subtype, String senderId, String scope) {
            return prefs.getLong(subtype + "|T-time|" + senderId + "|" + scope, -1L);
        }

        public void saveToken(String subtype, String senderId, String scope, String token, String appVersion) {
            prefs.edit()
                    .putString(subtype + "|T|" + senderId + "|" + scope, token)
                    .putLong(subtype + "|T-time|" + senderId + "|" + scope, System.currentTimeMillis())
                    .putString("appVersion", appVersion)
                    .commit();
        }

        /** Drops every token (the install's key stays). */
        public void clear() {
            String key = get("key");
            prefs.edit().clear().putString("key", key).commit();
        }
    }
}
