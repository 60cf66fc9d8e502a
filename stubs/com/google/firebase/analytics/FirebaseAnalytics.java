// Stand-in for Firebase Analytics: the events are kept in memory (nothing is sent), while
// collection is on. Its measurement client `a` takes the calls under the names the app uses:
// zza(name, params) logs an event, zza(enabled) switches collection, zza(userId) sets the user id.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final Client a = new Client();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class Client {
        public final List<Event> events = new ArrayList<>();
        public boolean collectionEnabled = true;
        public String userId = null;

        public synchronized void zza(String name, Bundle params) {
            if (collectionEnabled) {
                // Any event name is kept; Firebase Analytics drops names over 40 characters or
                // starting with a reserved prefix such as firebase_.
                events.add(new Event(name, new Bundle(params)));
            }
        }

        public void zza(boolean enabled) {
            collectionEnabled = enabled;
        }

        public void zza(String userId) {
            this.userId = userId;
        }
    }
}
