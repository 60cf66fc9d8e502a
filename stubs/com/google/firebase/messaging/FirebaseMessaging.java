// Stand-in for Firebase Cloud Messaging's entry point: a() is the instance; its field a is the
// instance-id service, whose h.b() turns on automatic initialisation.
package com.google.firebase.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final FirebaseInstanceId a = FirebaseInstanceId.a();

    public static synchronized FirebaseMessaging a() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }
}
