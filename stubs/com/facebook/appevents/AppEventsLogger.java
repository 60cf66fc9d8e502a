// Stand-in for the Facebook SDK's app events logger: it counts the app activations (nothing is
// sent).
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static int activations = 0;

    public static void activateApp(Context context) {
        activations++;
    }
}
