// Stand-in for the measurement library's rollout switch of engagement time only while collection is enabled (its obfuscated name):
// the feature is on in this build; its flag decides the rest.
package com.google.android.gms.internal.measurement;

public final class zznh {
    public static boolean zzb() {
        return true;
    }
}
