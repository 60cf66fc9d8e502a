// Stand-in for Firebase's app initialisation, under the name the app calls it by: the Firebase
// stand-ins need no setup, so it only makes the analytics instance.
package unnamed;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsInitializer {
    public static void init(Application application) {
        FirebaseAnalytics.getInstance(application);
    }
}
