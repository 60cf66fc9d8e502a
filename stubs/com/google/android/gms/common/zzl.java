// Stand-in for Google Play services' certificate-check result (its obfuscated name).
package com.google.android.gms.common;

public class zzl {
    public final boolean result;
    public final String errorMessage;
    public final int statusValue;

    public zzl(boolean result, String errorMessage, int statusValue) {
        this.result = result;
        this.errorMessage = errorMessage;
        this.statusValue = statusValue;
    }
}
