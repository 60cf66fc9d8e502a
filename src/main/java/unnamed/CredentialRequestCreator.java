/*
 * Rebuilds a CredentialRequest from a SafeParcel-encoded Parcel. It loops over field headers up to
 * the object's end offset, reading booleans, strings, a string array, two nested
 * CredentialPickerConfig objects and a version code with id 1000. Absent fields stay false, null
 * or 0, and the values go to the constructor with the version code first and the rest in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new CredentialRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean field1 = false;
        String field6 = null;
        String field7 = null;
        String[] field2 = null;
        CredentialPickerConfig field3Config = null;
        CredentialPickerConfig field4Config = null;
        boolean field5 = false;
        boolean field8 = false;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Case order does not matter; the switch picks the branch by id, so fields may be
            // written in any order.
            switch (0xFFFF & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 1000: {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 8: {
                    field8 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 7: {
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 6: {
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    field5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 4: {
                    // Each nested config is decoded by CredentialPickerConfig.CREATOR, which reads
                    // its own header and end offset inside this field's bytes. Ids 3 and 4 fill
                    // separate slots.
                    field4Config = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                    break;
                }
                case 3: {
                    field3Config = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                    break;
                }
                case 2: {
                    field2 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                }
                case 1: {
                    field1 = SafeParcelReader.readBoolean(parcel, header);
                }
            }
        }
        // Fails if the reads did not end exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Example: a parcel holding only id 1 as true and id 1000 as 2 gives the arguments (2,
        // true, null, null, null, false, null, null, false).
        return new CredentialRequest(versionCode, field1, field2, field3Config, field4Config, field5, field6, field7, field8);
    }
}
