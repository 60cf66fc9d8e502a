// Stand-in for Google Play services' SignInAccount.
package com.google.android.gms.auth.api.signin;

/**
 * Not parcelable, unlike Play services' SignInAccount.
 */
public class SignInAccount {
    public final String email;
    public final GoogleSignInAccount googleSignInAccount;
    public final String userId;

    public SignInAccount(String email, GoogleSignInAccount googleSignInAccount, String userId) {
        this.email = email;
        this.googleSignInAccount = googleSignInAccount;
        this.userId = userId;
    }
}
