/*
 * Rebuilds AccountChangeEventsResponse objects from a SafeParcel-format Parcel and makes typed
 * arrays of them. Field 1 is an int and field 2 is a list of AccountChangeEvent rebuilt element by
 * element. If the list field is absent, null is passed to the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new AccountChangeEventsResponse[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        ArrayList events = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                events = SafeParcelReader.createTypedList(parcel, readInt, AccountChangeEvent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountChangeEventsResponse(i, events);
    }
}
