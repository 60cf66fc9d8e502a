// Stand-in for Google Play services' field converter holder (its obfuscated name). Its fields are
// not read here: the creator skips them.
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class zab extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zab> CREATOR = new Parcelable.Creator<zab>() {
        @Override
        public zab createFromParcel(Parcel parcel) {
            // Skips the whole object, unlike the library, which reads the converter it holds.
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new zab();
        }

        @Override
        public zab[] newArray(int size) {
            return new zab[size];
        }
    };
}
