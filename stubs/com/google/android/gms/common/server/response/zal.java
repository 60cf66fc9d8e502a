// Stand-in for Google Play services' field-mapping entry (its obfuscated name).
package com.google.android.gms.common.server.response;

import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.FieldEntryCreator;

public class zal extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zal> CREATOR = new FieldEntryCreator();

    public final int versionCode;
    public final String key;
    public final FastJsonResponse.Field field;

    public zal(int versionCode, String key, FastJsonResponse.Field field) {
        this.versionCode = versionCode;
        this.key = key;
        this.field = field;
    }
}
