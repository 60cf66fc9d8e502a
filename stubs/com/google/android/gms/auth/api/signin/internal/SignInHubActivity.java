// Stand-in for Google Play services' sign-in screen. No Google account service here: it signs in
// the account that a test gave (GoogleSignInIntents.signIn), keeping it in the sign-in cache as the
// real screen does, or, with none, answers as cancelled.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import unnamed.GoogleSignInCache;
import unnamed.GoogleSignInIntents;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GoogleSignInIntents.deviceAccount == null) {
            setResult(RESULT_CANCELED);
        } else {
            GoogleSignInCache.getInstance(this).saveAccount(GoogleSignInIntents.options, GoogleSignInIntents.deviceAccount);
            // Gives back the starting intent unchanged; Play services' screen puts the account and
            // status into its result.
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }
}
