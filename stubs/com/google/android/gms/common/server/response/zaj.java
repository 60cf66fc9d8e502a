// Stand-in for Google Play services' field-mapping dictionary (its obfuscated name).
package com.google.android.gms.common.server.response;

import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.ArrayList;

import unnamed.ListEntryCreator;

public class zaj extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zaj> CREATOR = new ListEntryCreator();

    public final int versionCode;
    public final ArrayList entries;
    public final String rootClassName;

    public zaj(int versionCode, ArrayList entries, String rootClassName) {
        this.versionCode = versionCode;
        this.entries = entries;
        this.rootClassName = rootClassName;
    }
}
