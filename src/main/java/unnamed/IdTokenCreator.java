/*
 * Rebuilds an IdToken from a SafeParcel-encoded Parcel by reading two strings with ids 1 and 2 up
 * to the object's end offset, skipping other ids and leaving a missing string null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IdTokenCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new IdToken[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field1 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xFFFF & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 2: {
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 1: {
                    field1 = SafeParcelReader.createString(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow id order, field1 then field2, even though the locals are declared the
        // other way round.
        return new IdToken(field1, field2);
    }
}
