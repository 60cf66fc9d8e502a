/*
 * Rebuilds a DeviceMetaData from a SafeParcel-encoded Parcel. It reads an int, two booleans and a
 * long by field id up to the object's end offset, leaves absent fields at 0 or false, and passes
 * them to the constructor in id order after checking the read stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceMetaDataCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new DeviceMetaData[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean field2 = false;
        long field3 = 0L;
        int field1 = 0;
        boolean field4 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // 65535 is the same low-16-bit mask as 0xFFFF elsewhere. Each branch uses continue
            // instead of break, which has the same effect here because the switch is the last
            // statement in the loop.
            switch (65535 & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 4: {
                    field4 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 3: {
                    field3 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 2: {
                    field2 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 1: {
                    field1 = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
            }
        }
        // Throws if the field reads did not land exactly on end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DeviceMetaData(field1, field2, field3, field4);
    }
}
