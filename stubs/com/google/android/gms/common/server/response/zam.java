// Stand-in for Google Play services' field-mapping list entry (its obfuscated name).
package com.google.android.gms.common.server.response;

import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.ArrayList;

import unnamed.FieldListEntryCreator;

public class zam extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zam> CREATOR = new FieldListEntryCreator();

    public final int versionCode;
    public final String className;
    public final ArrayList fields;

    public zam(int versionCode, String className, ArrayList fields) {
        this.versionCode = versionCode;
        this.className = className;
        this.fields = fields;
    }
}
