// Stand-in for Google Play services' certificate-check request (its obfuscated name).
package com.google.android.gms.common;

import android.os.IBinder;

public class zzj {
    public final String callingPackage;
    public final boolean allowTestKeys;
    public final boolean ignoreTestKeysOverride;
    public final IBinder callingContext;
    public final boolean isChimeraPackage;

    public zzj(String callingPackage, boolean allowTestKeys, boolean ignoreTestKeysOverride, IBinder callingContext, boolean isChimeraPackage) {
        this.callingPackage = callingPackage;
        this.allowTestKeys = allowTestKeys;
        this.ignoreTestKeysOverride = ignoreTestKeysOverride;
        this.callingContext = callingContext;
        this.isChimeraPackage = isChimeraPackage;
    }
}
