// Stand-in for Google Play services' FavaDiagnosticsEntity.
package com.google.android.gms.common.server;

/**
 * Not parcelable, unlike Play services' class.
 */
public class FavaDiagnosticsEntity {
    public final int versionCode;
    public final String namespace;
    public final int value;

    public FavaDiagnosticsEntity(int versionCode, String namespace, int value) {
        this.versionCode = versionCode;
        this.namespace = namespace;
        this.value = value;
    }
}
