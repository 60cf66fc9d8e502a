/*
 * Rebuilds a zal from a Parcel, reading an int (id 1), a string (id 2) and a nested
 * FastJsonResponse.Field (id 3). Reading stops at the end position taken at the start, and the
 * values go to the zal constructor in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.zal;

public final class FieldEntryCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zal[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        FastJsonResponse.Field field = null;
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header choose the case, and other ids go to the default
            // branch. Absent fields stay 0 or null, so field may reach the constructor as null.
            switch (65535 & readInt) {
                case 1:
                    i = SafeParcelReader.d(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.l(parcel, readInt);
                    break;
                case 3:
                    field = SafeParcelReader.a(parcel, readInt, FastJsonResponse.Field.CREATOR);
                    break;
                default:
                    SafeParcelReader.b(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.w(parcel, end);
        return new zal(i, str, field);
    }
}
