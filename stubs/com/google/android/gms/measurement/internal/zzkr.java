// Stand-in for the measurement library's user property (its obfuscated name): a name (field 2)
// and a string (field 3) or long (field 4) value; a() is the value, null when it is removed.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class zzkr extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzkr> CREATOR = new Parcelable.Creator<zzkr>() {
        @Override
        public zzkr createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String name = null;
            Object value = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 2:
                        name = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        value = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        value = SafeParcelReader.readLong(parcel, header);
                        break;
                    // Every other field id is skipped, so this stub keeps only the name and value,
                    // whereas the library's user property also carries fields such as its origin
                    // and timestamp.
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzkr(name, value);
        }

        @Override
        public zzkr[] newArray(int size) {
            return new zzkr[size];
        }
    };

    public final String name;
    private final Object value;

    public zzkr(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public final Object a() {
        return value;
    }
}
