// Stand-in for Google Play services' sign-in SignInConfiguration.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Not parcelable, unlike the Play services class.
 */
public class SignInConfiguration {
    public final String consumerPkgName;
    public final GoogleSignInOptions options;

    public SignInConfiguration(String consumerPkgName, GoogleSignInOptions options) {
        this.consumerPkgName = consumerPkgName;
        this.options = options;
    }
}
