// Stand-in for Google Play services' SafeParcelResponse.
package com.google.android.gms.common.server.response;

import android.os.Parcel;

/**
 * Not parcelable, unlike Play services' SafeParcelResponse.
 */
public class SafeParcelResponse {
    public final int versionCode;
    public final Parcel parcel;
    public final zaj fieldMappingDictionary;

    public SafeParcelResponse(int versionCode, Parcel parcel, zaj fieldMappingDictionary) {
        this.versionCode = versionCode;
        this.parcel = parcel;
        this.fieldMappingDictionary = fieldMappingDictionary;
    }
}
