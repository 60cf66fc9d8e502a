/*
 * Rebuilds a zzo object from a SafeParcel-encoded Parcel. It reads an int with id 1 and five
 * string lists with ids 2 to 6, looping over field headers until the object's end offset. Absent
 * lists stay null rather than empty, and the values are passed to the constructor in id order
 * after the end check.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StringListBundleCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzo[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> field2List = null;
        ArrayList<String> field3List = null;
        ArrayList<String> field4List = null;
        ArrayList<String> field5List = null;
        ArrayList<String> field6List = null;
        int field1 = 0;
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            // A repeated id replaces the earlier list entirely rather than appending to it.
            switch (0xFFFF & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 1: {
                    field1 = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    // Each list is built from this field's bytes alone, so the five lists are
                    // independent of one another.
                    field2List = SafeParcelReader.createStringList(parcel, header);
                    break;
                }
                case 3: {
                    field3List = SafeParcelReader.createStringList(parcel, header);
                    break;
                }
                case 4: {
                    field4List = SafeParcelReader.createStringList(parcel, header);
                    break;
                }
                case 5: {
                    field5List = SafeParcelReader.createStringList(parcel, header);
                    break;
                }
                case 6: {
                    field6List = SafeParcelReader.createStringList(parcel, header);
                }
            }
        }
        // Throws unless the final read ended exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzo(field1, field2List, field3List, field4List, field5List, field6List);
    }
}
