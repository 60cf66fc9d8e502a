// Stand-in for the measurement library's conditional user property (its obfuscated name): the
// app id (field 2) and the property (field 3).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class zzw extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzw> CREATOR = new Parcelable.Creator<zzw>() {
        @Override
        public zzw createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String appId = null;
            zzkr property = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 2:
                        appId = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        property = SafeParcelReader.createParcelable(parcel, header, zzkr.CREATOR);
                        break;
                    // Other field ids are skipped, so this stub keeps two values, while the
                    // library's conditional property also carries fields such as its origin and
                    // trigger event.
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzw(appId, property);
        }

        @Override
        public zzw[] newArray(int size) {
            return new zzw[size];
        }
    };

    /** The app id. */
    public final String a;
    /** The property. */
    public final zzkr c;

    public zzw(String appId, zzkr property) {
        this.a = appId;
        this.c = property;
    }
}
