/*
 * Rebuilds a SafeParcelResponse from a Parcel: an int (id 1), an embedded Parcel holding the data
 * (id 2) and zaj field mappings (id 3). Reading stops at the end position taken at the start, and
 * the values are passed to the constructor in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zaj;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new SafeParcelResponse[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        Parcel dataParcel = null;
        int i = 0;
        zaj fieldMappings = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The header's low 16 bits choose the case, so 0x00100002 selects case 2. Unknown ids
            // go to the default branch, and absent fields stay 0 or null.
            switch (65535 & readInt) {
                case 1:
                    i = SafeParcelReader.d(parcel, readInt);
                    break;
                case 2:
                    dataParcel = SafeParcelReader.u(parcel, readInt);
                    break;
                case 3:
                    fieldMappings = SafeParcelReader.a(parcel, readInt, zaj.CREATOR);
                    break;
                default:
                    SafeParcelReader.b(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.w(parcel, end);
        return new SafeParcelResponse(i, dataParcel, fieldMappings);
    }
}
