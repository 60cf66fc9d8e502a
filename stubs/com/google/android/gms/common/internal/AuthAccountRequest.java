// Stand-in for Google Play services' AuthAccountRequest.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import com.google.android.gms.common.api.Scope;

/**
 * A plain class with public fields; Play services' AuthAccountRequest is parcelable.
 */
public class AuthAccountRequest {
    public final int versionCode;
    public final IBinder accountAccessor;
    public final Scope[] scopes;
    public final Integer oauthPolicy;
    public final Integer policyAction;
    public final Account account;

    public AuthAccountRequest(int versionCode, IBinder accountAccessor, Scope[] scopes, Integer oauthPolicy, Integer policyAction, Account account) {
        this.versionCode = versionCode;
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
        this.oauthPolicy = oauthPolicy;
        this.policyAction = policyAction;
        this.account = account;
    }
}
