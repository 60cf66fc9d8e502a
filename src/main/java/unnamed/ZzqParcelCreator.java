/*
 * Rebuilds a zzq from a safe parcel by reading fields by id up to the end offset from
 * validateObjectHeader: id 1 is a string, id 2 a binder, and ids 3 and 4 are booleans. Unknown ids
 * are skipped with skipUnknownField, so the order of fields in the parcel does not matter. A field
 * missing from the parcel stays null or false. newArray returns a typed zzq array.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzq;

public final class ZzqParcelCreator implements Parcelable.Creator
{
    public ZzqParcelCreator()
    {
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzq[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        IBinder ibinder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        do
        {
            if(parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header; the whole header is still passed to
            // each reader.
            switch(0xffff & header)
            {
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 1:
                s = SafeParcelReader.createString(parcel, header);
                break;

            case 2:
                ibinder = SafeParcelReader.readIBinder(parcel, header);
                break;

            case 3:
                firstFlag = SafeParcelReader.readBoolean(parcel, header);
                break;

            case 4:
                secondFlag = SafeParcelReader.readBoolean(parcel, header);
                break;
            }
        } while(true);
        // Checks the position ended exactly at the end offset before the zzq is built from the
        // collected values.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzq(s, ibinder, firstFlag, secondFlag);
    }
}
