// Stand-in for Firebase Cloud Messaging's RemoteMessage, under the short member names the app calls:
// a_4 is the raw bundle (with "from"), a() the data payload, b() the notification part (a = its body).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public final Bundle a_4;

    public RemoteMessage(Bundle bundle) {
        this.a_4 = bundle;
    }

    /** The data payload: every string entry but the sender and the transport's own keys. */
    public Map<String, String> a() {
        Map<String, String> data = new HashMap<>();
        for (String key : a_4.keySet()) {
            Object value = a_4.get(key);
            // Keeps collapse_key and message_type, which Firebase drops from data.
            if (value instanceof String && !key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part, or null for a data-only message. */
    public Notification b() {
        String body = a_4.getString("gcm.notification.body");
        // Only the body decides; Firebase keys this on the notification flag.
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        public final String a;

        Notification(String body) {
            this.a = body;
        }
    }
}
