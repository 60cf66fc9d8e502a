// Stand-in for Google Play services' sign-in store: the signed-in account and its options, kept
// as JSON in the app's shared preferences.
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SignInStorage {
    private static SignInStorage instance;

    public final Lock lock = new ReentrantLock();
    public final SharedPreferences preferences;

    private SignInStorage(Context context) {
        preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static synchronized SignInStorage getInstance(Context context) {
        if (instance == null) {
            instance = new SignInStorage(context.getApplicationContext());
        }
        return instance;
    }

    public static String buildKey(String prefix, String id) {
        return prefix + ":" + id;
    }

    public void save(String key, String value) {
        lock.lock();
        try {
            preferences.edit().putString(key, value).apply();
        } finally {
            lock.unlock();
        }
    }

    private JSONObject load(String prefix) {
        lock.lock();
        try {
            String id = preferences.getString("defaultGoogleSignInAccount", null);
            String json = id == null ? null : preferences.getString(buildKey(prefix, id), null);
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        } finally {
            lock.unlock();
        }
    }

    private static ArrayList<Scope> scopes(JSONArray array) {
        ArrayList<Scope> scopes = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            scopes.add(new Scope(array.optString(i)));
        }
        return scopes;
    }

    public GoogleSignInAccount getAccount() {
        JSONObject json = load("googleSignInAccount");
        if (json == null) {
            return null;
        }
        String photoUrl = json.optString("photoUrl", null);
        return new GoogleSignInAccount(3, json.optString("id", null), json.optString("tokenId", null),
                json.optString("email", null), json.optString("displayName", null),
                photoUrl == null ? null : Uri.parse(photoUrl), json.optString("serverAuthCode", null),
                json.optLong("expirationTime"), json.optString("obfuscatedIdentifier", null),
                scopes(json.optJSONArray("grantedScopes")), json.optString("givenName", null),
                json.optString("familyName", null));
    }

    public GoogleSignInOptions getOptions() {
        JSONObject json = load("googleSignInOptions");
        if (json == null) {
            return null;
        }
        String accountName = json.optString("accountName", null);
        return new GoogleSignInOptions(3, scopes(json.optJSONArray("scopes")),
                accountName == null ? null : new Account(accountName, "com.google"),
                json.optBoolean("forceCodeForRefreshToken"), json.optBoolean("serverAuthRequested"),
                json.optBoolean("idTokenRequested"), json.optString("serverClientId", null),
                json.optString("hostedDomain", null), new ArrayList<GoogleSignInOptionsExtensionParcelable>(), null);
    }
}
