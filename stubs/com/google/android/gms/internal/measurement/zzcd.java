// Stand-in for the measurement library's event-filter protocol messages (its obfuscated names):
// filter data (zzc) and a filter result (zzg); no member is read.
package com.google.android.gms.internal.measurement;

public final class zzcd {
    public static final class zzc {
    }

    public static final class zzg {
    }
}
