// Stand-in for Firebase Instance ID: a() is the instance, d() the task that yields this install's
// messaging token (a random id made once per process), h its automatic-initialisation switch.
package com.google.firebase.iid;

import java.util.UUID;

import unnamed.InstanceIdData;
import unnamed.PendingTask;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    public final AutoInit h = new AutoInit();
    /**
     * New each process start; Firebase keeps the token across restarts until it is rotated.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId a() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public PendingTask<InstanceIdData> d() {
        return PendingTask.forResult(new InstanceIdData(token));
    }

    public static final class AutoInit {
        public boolean enabled;

        public void b() {
            enabled = true;
        }
    }
}
