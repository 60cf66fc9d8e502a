// Stand-in for the measurement library's rollout switch of engagement time from event timestamps (its obfuscated name):
// the feature is on in this build; its flag decides the rest.
package com.google.android.gms.internal.measurement;

public final class zznm {
    public static boolean zzb() {
        return true;
    }
}
