/*
 * Rebuilds a zzj from a safe parcel. validateObjectHeader returns the end offset, and fields are
 * then read by id until the parcel position reaches that offset: id 1 is a string, ids 2, 3 and 5
 * are booleans, and id 4 is a binder. Ids it does not know are skipped, so extra fields do not
 * stop parsing. A field missing from the parcel stays null or false. newArray returns a typed zzj
 * array of the given size.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzj;

public final class ZzjParcelCreator implements Parcelable.Creator
{
    public ZzjParcelCreator()
    {
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzj[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        IBinder ibinder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        do
        {
            if(parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id, and the full header is passed on so
            // each reader can find the field's size.
            switch(0xffff & header)
            {
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 1:
                s = SafeParcelReader.createString(parcel, header);
                break;

            case 2:
                firstFlag = SafeParcelReader.readBoolean(parcel, header);
                break;

            case 3:
                secondFlag = SafeParcelReader.readBoolean(parcel, header);
                break;

            case 4:
                ibinder = SafeParcelReader.readIBinder(parcel, header);
                break;

            case 5:
                thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                break;
            }
        } while(true);
        // Checks that reading ended exactly at the object's end offset before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzj(s, firstFlag, secondFlag, ibinder, thirdFlag);
    }
}
