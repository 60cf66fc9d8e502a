/*
 * Rebuilds a CredentialPickerConfig from a SafeParcel-encoded Parcel. It reads three booleans, an
 * int and a version code by field id until the object's end offset, leaving absent fields false or
 * 0, then checks that the read ended exactly at that offset.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialPickerConfigCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new CredentialPickerConfig[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean field1 = false;
        boolean field2 = false;
        int field4 = 0;
        boolean field3 = false;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            switch (0xFFFF & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                // Id 1000 carries the version code, kept apart from the data ids 1 to 4. Without
                // it in the parcel, 0 is passed to the constructor.
                case 1000: {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 4: {
                    field4 = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 2: {
                    field2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 1: {
                    field1 = SafeParcelReader.readBoolean(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The version code goes first and the data fields follow in id order 1 to 4, which differs
        // from the order the cases and locals are written in.
        return new CredentialPickerConfig(versionCode, field1, field2, field3, field4);
    }
}
