// Stand-in for the Mobile Ads future helpers (its obfuscated name): an already complete future.
package com.google.android.gms.internal.ads;

public final class zzdyr {
    public static zzdyz zzag(Object value) {
        return new zzdyz(value);
    }
}
