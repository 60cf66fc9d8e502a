/*
 * Rebuilds a zam from a Parcel: an int (id 1), a string (id 2) and a list of zal entries (id 3)
 * decoded through zal.CREATOR. Reading stops at the end position taken first, and the values are
 * passed to the constructor in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public final class FieldListEntryCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zam[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        String str = null;
        int i = 0;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the header's low 16 bits select the case, and unknown ids reach the default
            // branch; without id 3 the list stays null.
            switch (65535 & readInt) {
                case 1:
                    i = SafeParcelReader.d(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.l(parcel, readInt);
                    break;
                case 3:
                    arrayList = SafeParcelReader.c(parcel, readInt, zal.CREATOR);
                    break;
                default:
                    SafeParcelReader.b(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.w(parcel, end);
        return new zam(i, str, arrayList);
    }
}
