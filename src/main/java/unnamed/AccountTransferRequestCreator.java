/*
 * Rebuilds a zzl from a Parcel in safe-parcel layout. It reads the object header to learn where
 * the data ends, then reads field headers until that position and picks a branch by field id. Ids
 * 1 to 4 fill a version code, a typed list of zzr, an int and a zzo, and each id seen is added to
 * a set that goes to the zzl constructor. Unknown ids go to SafeParcelReader.b. A final position
 * check stops the method from returning an object read past its end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzl;
import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class AccountTransferRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzl[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position where this object's data stops.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        Set<Integer> hashSet = new HashSet<>();
        ArrayList arrayList = null;
        zzo parcelable = null;
        int versionCode = 0;
        // Fields may arrive in any order; any that never appear keep these defaults of 0 or null.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits hold the field id
            switch (0xffff & readInt) {
                case 1:
                    versionCode = SafeParcelReader.d(parcel, readInt);
                    hashSet.add(1);
                    break;
                case 2:
                    arrayList = SafeParcelReader.createTypedList(parcel, readInt, zzr.CREATOR);
                    hashSet.add(2);
                    break;
                case 3:
                    i = SafeParcelReader.d(parcel, readInt);
                    hashSet.add(3);
                    break;
                case 4:
                    parcelable = SafeParcelReader.createParcelable(parcel, readInt, zzo.CREATOR);
                    hashSet.add(4);
                    break;
                default:
                    SafeParcelReader.b(parcel, readInt);
                    break;
            }
        }
        // The loop exits once the position reaches or passes end, so a position beyond end means
        // the last field overran the header and a ParseException is thrown.
        if (parcel.dataPosition() == end) {
            return new zzl(hashSet, versionCode, arrayList, i, parcelable);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }
}
