// Stand-in for the measurement library's rollout switch of consent checks (its obfuscated name):
// the feature is on in this build; its flag decides the rest.
package com.google.android.gms.internal.measurement;

public final class zzmj {
    public static boolean zzb() {
        return true;
    }
}
