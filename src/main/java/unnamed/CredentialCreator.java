/*
 * Reads a Credential back from a SafeParcel-encoded Parcel. It walks the field headers up to the
 * object's end offset and dispatches on the low 16 bits of each header to read strings, a Uri and
 * a typed list of IdToken. Missing fields stay null, and the collected values are passed to the
 * Credential constructor in field-id order.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new Credential[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header;
        // End offset of this object; every field read must finish exactly there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        String field2 = null;
        Uri uri = null;
        ArrayList<IdToken> idTokens = null;
        String field5 = null;
        String field6 = null;
        String field9 = null;
        String field10 = null;
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            // Handled ids are 1 to 6, 9 and 10. Any other id, including 7 and 8, falls to default
            // and is skipped. A repeated id keeps the last value read.
            switch (0xFFFF & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 1: {
                    field1 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 2: {
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                }
                case 4: {
                    // Each list element is rebuilt through IdToken.CREATOR, so an IdToken parcel
                    // nested here is read by the same format rules.
                    idTokens = SafeParcelReader.createTypedList(parcel, header, IdToken.CREATOR);
                    break;
                }
                case 5: {
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 6: {
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 9: {
                    field9 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 10: {
                    field10 = SafeParcelReader.createString(parcel, header);
                }
            }
        }
        // Throws if the last field read ended anywhere other than end, which rejects corrupt
        // lengths.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Credential(field1, field2, uri, idTokens, field5, field6, field9, field10);
    }
}
