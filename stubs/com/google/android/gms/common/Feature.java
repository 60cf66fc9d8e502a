// Stand-in for Google Play services' Feature: a named API feature; its creator reads the name (field 1).
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class Feature extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String name = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((header & 0xFFFF) == 1) {
                    name = SafeParcelReader.createString(parcel, header);
                } else {
                    // Every field but 1 is skipped, so the feature's version, which Play services'
                    // Feature also reads, is lost.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new Feature(name);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    /** The feature's name. */
    public final String name;

    public Feature(String name) {
        this.name = name;
    }
}
