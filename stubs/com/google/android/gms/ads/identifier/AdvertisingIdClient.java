// Stand-in for Google Play services' AdvertisingIdClient. The device's advertising id is a random
// UUID made on first use and kept in this app's preferences; ad tracking is not limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    /** Kept for the callers; there is no Play services version to check here. */
    static volatile boolean skipGmsCoreVersionCheck;

    public static void setShouldSkipGmsCoreVersionCheck(boolean skip) {
        skipGmsCoreVersionCheck = skip;
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }

    /**
     * No main-thread check here; Play services' client throws IllegalStateException when called on
     * the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException,
            GooglePlayServicesNotAvailableException,
            GooglePlayServicesRepairableException {
        SharedPreferences prefs = context.getSharedPreferences("stand-in-advertising-id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return new Info(id);
    }
}
