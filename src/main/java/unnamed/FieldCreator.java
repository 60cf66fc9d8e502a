/*
 * Rebuilds a FastJsonResponse.Field from a Parcel. A loop reads one header int per field,
 * dispatches on its id, and stops at the end position obtained first; the collected values then go
 * to the Field constructor. Fields missing from the parcel keep 0, false or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.zab;
import com.google.android.gms.common.server.response.FastJsonResponse;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new FastJsonResponse.Field[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        String str = null;
        String str2 = null;
        zab converter = null;
        int i = 0;
        int i2 = 0;
        boolean z = false;
        int i3 = 0;
        boolean z2 = false;
        int i4 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The id is the header's low 16 bits, so 0x00040009 selects case 9; unknown ids go to
            // the default branch.
            switch (65535 & readInt) {
                case 1:
                    i4 = SafeParcelReader.d(parcel, readInt);
                    break;
                case 2:
                    i3 = SafeParcelReader.d(parcel, readInt);
                    break;
                case 3:
                    z2 = SafeParcelReader.c(parcel, readInt);
                    break;
                case 4:
                    i2 = SafeParcelReader.d(parcel, readInt);
                    break;
                case 5:
                    z = SafeParcelReader.c(parcel, readInt);
                    break;
                case 6:
                    str2 = SafeParcelReader.l(parcel, readInt);
                    break;
                case 7:
                    i = SafeParcelReader.d(parcel, readInt);
                    break;
                case 8:
                    str = SafeParcelReader.l(parcel, readInt);
                    break;
                case 9:
                    // The nested converter is decoded through zab.CREATOR, so it stays null when
                    // id 9 is absent.
                    converter = SafeParcelReader.a(parcel, readInt, zab.CREATOR);
                    break;
                default:
                    SafeParcelReader.b(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.w(parcel, end);
        // Argument order follows ids 1 to 9 in turn: id 1 supplies the first argument and id 9
        // supplies the converter last.
        return new FastJsonResponse.Field<>(i4, i3, z2, i2, z, str2, i, str, converter);
    }
}
