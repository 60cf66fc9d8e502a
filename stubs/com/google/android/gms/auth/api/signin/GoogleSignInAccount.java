// Stand-in for Google Play services' GoogleSignInAccount: the signed-in user's data, read by
// unnamed.GoogleSignInAccountCreator and saved as JSON by the sign-in cache.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import unnamed.GoogleSignInAccountCreator;

public class GoogleSignInAccount extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new GoogleSignInAccountCreator();

    final int versionCode;
    /** The account id, its ID token and display name, under the names the app reads. */
    public final String a;
    public final String b;
    final String email;
    public final String d;
    final Uri photoUrl;
    final String serverAuthCode;
    final long expirationTimeSecs;
    /** The key the account is stored under. */
    public final String e;
    final List<Scope> grantedScopes;
    final String givenName;
    final String familyName;

    public GoogleSignInAccount(int versionCode, String id, String idToken, String email, String displayName,
            Uri photoUrl, String serverAuthCode, long expirationTimeSecs, String obfuscatedIdentifier,
            List<Scope> grantedScopes, String givenName, String familyName) {
        this.versionCode = versionCode;
        this.a = id;
        this.b = idToken;
        this.email = email;
        this.d = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationTimeSecs = expirationTimeSecs;
        this.e = obfuscatedIdentifier;
        this.grantedScopes = grantedScopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    /** The account as JSON. */
    public final JSONObject b() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", a);
            json.putOpt("tokenId", b);
            json.putOpt("email", email);
            json.putOpt("displayName", d);
            json.putOpt("givenName", givenName);
            json.putOpt("familyName", familyName);
            json.putOpt("photoUrl", photoUrl == null ? null : photoUrl.toString());
            json.putOpt("serverAuthCode", serverAuthCode);
            json.put("expirationTime", expirationTimeSecs);
            json.put("obfuscatedIdentifier", e);
            // Scope URIs are written in list order; Play services sorts them by URI first.
            JSONArray scopes = new JSONArray();
            if (grantedScopes != null) {
                for (Scope scope : grantedScopes) {
                    scopes.put(scope.a);
                }
            }
            json.put("grantedScopes", scopes);
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        return json;
    }
}
