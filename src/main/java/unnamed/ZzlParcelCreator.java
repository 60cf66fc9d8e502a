/*
 * Rebuilds a zzl from a safe parcel by reading fields by id up to the end offset from
 * validateObjectHeader: id 1 is a boolean, id 2 a string and id 3 an int. Unknown ids are skipped.
 * A field missing from the parcel stays false, null or 0. The values are passed to the constructor
 * in the order flag, string, int, which differs from neither the ids nor the reading order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzl;

public final class ZzlParcelCreator implements Parcelable.Creator
{

    public ZzlParcelCreator()
    {
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzl[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        boolean flag = false;
        int value = 0;
        do
        {
            if(parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // Only the low 16 bits of the header are used to choose the field; the whole header
            // goes to the reader for sizing.
            switch(0xffff & header)
            {
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 1:
                flag = SafeParcelReader.readBoolean(parcel, header);
                break;

            case 2:
                s = SafeParcelReader.createString(parcel, header);
                break;

            case 3:
                value = SafeParcelReader.readInt(parcel, header);
                break;
            }
        } while(true);
        // Fails unless the parser stopped exactly at the recorded end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzl(flag, s, value);
    }
}
