/*
 * Rebuilds a zaj from a Parcel: an int (id 1), a list of zam entries decoded through zam.CREATOR
 * (id 2) and a string (id 3). Reading stops at the end position taken first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zaj;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public final class ListEntryCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zaj[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        ArrayList arrayList = null;
        int i = 0;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The header's low 16 bits select the case, and unknown ids go to the default branch.
            // Absent fields remain 0 or null when passed to the constructor.
            switch (65535 & readInt) {
                case 1:
                    i = SafeParcelReader.d(parcel, readInt);
                    break;
                case 2:
                    arrayList = SafeParcelReader.c(parcel, readInt, zam.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.l(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.b(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.w(parcel, end);
        return new zaj(i, arrayList, str);
    }
}
