/*
 * Rebuilds AccountChangeEvent objects from a Parcel in the SafeParcel format and makes typed
 * arrays of them. createFromParcel reads the object header to find where the object ends. It then
 * reads one field header at a time until that end, stores each known field in a local and skips
 * any other field. A field that never appears keeps its default of null or 0, and a field that
 * appears twice keeps its last value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new AccountChangeEvent[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop, so data written after this object stays in
        // the parcel for the caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        long longValue = 0;
        String secondString = null;
        int firstInt = 0;
        int secondInt = 0;
        int thirdInt = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header are the field number. The whole header still goes to
            // the reader, which takes the field size from it.
            switch (65535 & readInt) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    longValue = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 3:
                    firstString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    secondInt = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    thirdInt = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    secondString = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly on the end position read from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountChangeEvent(firstInt, longValue, firstString, secondInt, thirdInt, secondString);
    }
}
