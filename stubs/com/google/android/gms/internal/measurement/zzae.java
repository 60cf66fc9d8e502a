// Stand-in for the measurement library's initialization parameters (its obfuscated name).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class zzae {
    /** Install time. */
    public long zzb;
    /** Whether collection is enabled. */
    public boolean zzc;
    /** GMP app id. */
    public String zzd;
    /** App instance id. */
    public String zze;
    /** App id. */
    public String zzf;
    /** Default settings. */
    public Bundle zzg;
}
