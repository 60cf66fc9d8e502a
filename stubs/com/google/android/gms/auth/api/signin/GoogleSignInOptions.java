// Stand-in for Google Play services' GoogleSignInOptions: what a sign-in asks for, read by
// unnamed.GoogleSignInOptionsCreator and saved as JSON by the sign-in cache.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.GoogleSignInOptionsCreator;

public class GoogleSignInOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new GoogleSignInOptionsCreator();

    /** The default sign-in: no scopes, no ID token, no server code. */
    public static final GoogleSignInOptions f = new GoogleSignInOptions(3, new ArrayList<Scope>(), null,
            false, false, false, null, null, new ArrayList<GoogleSignInOptionsExtensionParcelable>(), null);

    /** The "openid" scope, which an ID token needs. */
    public static final Scope b = new Scope("openid");

    /** Builds options from others: a holds the scopes, b asks for an ID token, c is the server's client id. */
    public static final class Builder {
        public final Set<Scope> a;
        public boolean b;
        public String c;
        private final GoogleSignInOptions from;

        public Builder(GoogleSignInOptions options) {
            from = options;
            a = new HashSet<>(options.scopes);
            b = options.idTokenRequested;
            c = options.serverClientId;
        }

        /** Asks for the user's profile too (always in the scopes here). */
        public Builder a() {
            // Adds nothing to the scopes in this stub, unlike Play services, where asking for the
            // profile adds the profile scope.
            return this;
        }

        public GoogleSignInOptions b() {
            return new GoogleSignInOptions(3, new ArrayList<>(a), from.account, from.isForceCodeForRefreshToken,
                    from.serverAuthCodeRequested, b, c, from.hostedDomain, from.extensions, from.logSessionId);
        }
    }

    final int versionCode;
    final ArrayList<Scope> scopes;
    final Account account;
    final boolean isForceCodeForRefreshToken;
    final boolean serverAuthCodeRequested;
    final boolean idTokenRequested;
    final String serverClientId;
    final String hostedDomain;
    final ArrayList<GoogleSignInOptionsExtensionParcelable> extensions;
    final String logSessionId;

    public GoogleSignInOptions(int versionCode, ArrayList<Scope> scopes, Account account,
            boolean isForceCodeForRefreshToken, boolean serverAuthCodeRequested, boolean idTokenRequested,
            String serverClientId, String hostedDomain, ArrayList<GoogleSignInOptionsExtensionParcelable> extensions,
            String logSessionId) {
        this.versionCode = versionCode;
        this.scopes = scopes;
        this.account = account;
        this.isForceCodeForRefreshToken = isForceCodeForRefreshToken;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = extensions;
        this.logSessionId = logSessionId;
    }

    public List<Scope> getScopes() {
        return new ArrayList<>(scopes);
    }

    /** The options as JSON. */
    public final JSONObject b() {
        JSONObject json = new JSONObject();
        try {
            JSONArray scopeArray = new JSONArray();
            for (Scope scope : scopes) {
                scopeArray.put(scope.a);
            }
            json.put("scopes", scopeArray);
            json.putOpt("accountName", account == null ? null : account.name);
            json.put("idTokenRequested", idTokenRequested);
            json.put("forceCodeForRefreshToken", isForceCodeForRefreshToken);
            json.put("serverAuthRequested", serverAuthCodeRequested);
            json.putOpt("serverClientId", serverClientId);
            json.putOpt("hostedDomain", hostedDomain);
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        return json;
    }
}
