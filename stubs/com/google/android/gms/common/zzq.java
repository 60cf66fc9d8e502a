// Stand-in for Google Play services' certificate-check query (its obfuscated name).
package com.google.android.gms.common;

import android.os.IBinder;

public class zzq {
    public final String callingPackage;
    public final IBinder callingCertificate;
    public final boolean allowTestKeys;
    public final boolean ignoreTestKeysOverride;

    public zzq(String callingPackage, IBinder callingCertificate, boolean allowTestKeys, boolean ignoreTestKeysOverride) {
        this.callingPackage = callingPackage;
        this.callingCertificate = callingCertificate;
        this.allowTestKeys = allowTestKeys;
        this.ignoreTestKeysOverride = ignoreTestKeysOverride;
    }
}
