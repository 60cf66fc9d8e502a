/*
 * Rebuilds a zzr object from a SafeParcel-encoded Parcel. It loops over field headers up to the
 * object's end offset, reading an int, a nested zzt and three strings, and records the id of each
 * field it saw in a set. The set goes to the constructor with the values, so present fields can be
 * told apart from defaults; absent fields stay 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class TransferItemCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzr[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field1 = 0;
        // ids of the fields present in the parcel
        Set<Integer> presentFields = new HashSet<Integer>();
        zzt payload = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            // Field ids are the header's low 16 bits, and ids arrive in any order. Adding an id
            // twice leaves one entry in the set, while the value slot keeps the last read.
            switch (0xFFFF & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 5: {
                    field5 = SafeParcelReader.createString(parcel, header);
                    presentFields.add(5);
                    break;
                }
                case 4: {
                    field4 = SafeParcelReader.createString(parcel, header);
                    presentFields.add(4);
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.createString(parcel, header);
                    presentFields.add(3);
                    break;
                }
                case 2: {
                    // The nested object is decoded by zzt.CREATOR within this field's bytes, so
                    // its own end check applies inside this loop.
                    payload = SafeParcelReader.createParcelable(parcel, header, zzt.CREATOR);
                    presentFields.add(2);
                    break;
                }
                case 1: {
                    field1 = SafeParcelReader.readInt(parcel, header);
                    presentFields.add(1);
                }
            }
        }
        // Rejects a parcel whose last field read went past end, raising a ParseException with the
        // end offset in the message.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=")
                    .append(end).toString(), parcel);
        }
        // Example: a parcel holding ids 1 and 3 yields the set {1, 3}, a null payload and null
        // strings for ids 4 and 5.
        return new zzr(presentFields, field1, payload, field3, field4, field5);
    }
}
