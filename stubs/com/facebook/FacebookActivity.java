// Stand-in for the Facebook SDK's login activity, which the app must declare in its manifest.
// The stand-in login answers without it (see LoginManager), so it only closes.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
