/*
 * Rebuilds a zzt object from a SafeParcel-encoded Parcel. It reads the object header to learn
 * where this object's data ends, then loops over field headers, switching on the field id to read
 * an int, a string, a byte array, a PendingIntent or a DeviceMetaData, and records each id it saw.
 * Fields absent from the parcel keep their null or zero defaults, and the set of seen ids is
 * handed to the constructor along with the values.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class AccountPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Gives Parcel a correctly typed array when it unparcels arrays of these objects.
        return new zzt[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header;
        // Offset where this object's data stops; the loop never reads past it, so bytes of a
        // following object in the same parcel are left alone.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bytes = null;
        String field2 = null;
        PendingIntent pendingIntent = null;
        DeviceMetaData deviceMetaData = null;
        int field1 = 0;
        int field3 = 0;
        // ids of the fields present in the parcel
        Set<Integer> presentFields = new HashSet<Integer>();
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            // The field id is the low 16 bits of the header, e.g. any header whose low half is 5
            // selects the PendingIntent branch. Ids may come in any order, and a repeated id
            // overwrites the earlier value while the set keeps one entry. Unknown ids are skipped,
            // so a writer with extra fields can still be read.
            switch (0xFFFF & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 1: {
                    field1 = SafeParcelReader.readInt(parcel, header);
                    presentFields.add(1);
                    break;
                }
                case 2: {
                    field2 = SafeParcelReader.createString(parcel, header);
                    presentFields.add(2);
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.readInt(parcel, header);
                    presentFields.add(3);
                    break;
                }
                case 4: {
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    presentFields.add(4);
                    break;
                }
                case 5: {
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    presentFields.add(5);
                    break;
                }
                case 6: {
                    deviceMetaData = SafeParcelReader.createParcelable(parcel, header, DeviceMetaData.CREATOR);
                    presentFields.add(6);
                }
            }
        }
        // A field reader that ran past end leaves the position beyond it, and this check turns
        // that into a ParseException instead of returning a half-read object.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=")
                    .append(end).toString(), parcel);
        }
        return new zzt(presentFields, field1, field2, field3, bytes, pendingIntent, deviceMetaData);
    }
}
