/*
 * Rebuilds a HintRequest from a SafeParcel-encoded Parcel. It loops over field headers up to the
 * object's end offset, reading a nested CredentialPickerConfig, booleans, a string array, two
 * strings and a version code with id 1000. Absent fields stay null, false or 0, and after the end
 * check the values go to the constructor with the version code first and then ids 1 to 7 in order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class HintRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new HintRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean field5 = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        CredentialPickerConfig credentialPickerConfig = null;
        String[] field4 = null;
        String field6 = null;
        String field7 = null;
        int versionCode = 0;
        boolean field2 = false;
        boolean field3 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Fields may arrive in any order; a repeated id keeps the last value read, and unknown
            // ids are skipped.
            switch (0xFFFF & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 1000: {
                    versionCode = SafeParcelReader.readInt(parcel, header);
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
                    field4 = SafeParcelReader.createStringArray(parcel, header);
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
                    // Id 1 is a nested object decoded by CredentialPickerConfig.CREATOR, which
                    // consumes only this field's bytes.
                    credentialPickerConfig = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                }
            }
        }
        // Throws if the reads overran or fell short of end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new HintRequest(versionCode, credentialPickerConfig, field2, field3, field4, field5, field6, field7);
    }
}
