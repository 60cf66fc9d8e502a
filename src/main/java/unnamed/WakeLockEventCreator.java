/*
 * Rebuilds a WakeLockEvent from a Parcel. It collects tagged values until the end position taken
 * at the start, then passes fifteen of them to the WakeLockEvent constructor. newArray supplies
 * typed arrays of the event.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new WakeLockEvent[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        int i = 0;
        long j = 0;
        long j2 = 0;
        long j3 = 0;
        String str = null;
        ArrayList<String> arrayList = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        float f = 0.0f;
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header pick the case. Ids 3, 7 and 9, like any other unlisted
            // id, fall to the default branch, and absent fields keep 0, null or false.
            switch (65535 & readInt) {
                case 1:
                    i = SafeParcelReader.d(parcel, readInt);
                    break;
                case 2:
                    // Ids 2, 8 and 16 carry longs, 15 a float, 18 a boolean and 6 a string list;
                    // the remaining ids hold ints or strings.
                    j = SafeParcelReader.f(parcel, readInt);
                    break;
                case 4:
                    str = SafeParcelReader.l(parcel, readInt);
                    break;
                case 5:
                    i3 = SafeParcelReader.d(parcel, readInt);
                    break;
                case 6:
                    arrayList = SafeParcelReader.t(parcel, readInt);
                    break;
                case 8:
                    j3 = SafeParcelReader.f(parcel, readInt);
                    break;
                case 10:
                    str2 = SafeParcelReader.l(parcel, readInt);
                    break;
                case 11:
                    i2 = SafeParcelReader.d(parcel, readInt);
                    break;
                case 12:
                    str3 = SafeParcelReader.l(parcel, readInt);
                    break;
                case 13:
                    str4 = SafeParcelReader.l(parcel, readInt);
                    break;
                case 14:
                    i4 = SafeParcelReader.d(parcel, readInt);
                    break;
                case 15:
                    f = SafeParcelReader.i(parcel, readInt);
                    break;
                case 16:
                    j2 = SafeParcelReader.f(parcel, readInt);
                    break;
                case 17:
                    str5 = SafeParcelReader.l(parcel, readInt);
                    break;
                case 18:
                    z = SafeParcelReader.c(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.b(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.w(parcel, end);
        // Constructor order differs from id order: id 11 supplies the third argument, id 12 the
        // seventh, id 8 the eighth and id 10 the tenth. Any reordering must follow the
        // constructor's parameters, not the id numbers.
        return new WakeLockEvent(i, j, i2, str, i3, arrayList, str3, j3, i4, str2, str4, f, j2, str5, z);
    }
}
