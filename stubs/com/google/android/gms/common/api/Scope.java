// Stand-in for Google Play services' OAuth Scope; its creator reads the scope's URI (field 1).
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Compares by identity here; Play services' Scope compares by URI.
 */
public class Scope extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new Parcelable.Creator<Scope>() {
        @Override
        public Scope createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String uri = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((header & 0xFFFF) == 1) {
                    uri = SafeParcelReader.createString(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new Scope(uri);
        }

        @Override
        public Scope[] newArray(int size) {
            return new Scope[size];
        }
    };

    /** The scope's URI. */
    public final String a;

    /**
     * Takes a null or empty URI; Play services rejects empty ones.
     */
    public Scope(String uri) {
        this.a = uri;
    }
}
