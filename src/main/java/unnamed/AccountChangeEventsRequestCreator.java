/*
 * Rebuilds AccountChangeEventsRequest objects from a SafeParcel-format Parcel and makes typed
 * arrays of them. Fields 1 to 4 are read into locals until the object's end position, and any
 * other field number is skipped by its size. Fields that never appear stay 0 or null.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new AccountChangeEventsRequest[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        int secondInt = 0;
        String str = null;
        Account account = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    secondInt = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    // The Account is stored as a whole nested parcelable and is rebuilt through
                    // Account.CREATOR.
                    account = SafeParcelReader.createParcelable(parcel, readInt, Account.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow the field numbers 1 to 4 in order.
        return new AccountChangeEventsRequest(firstInt, secondInt, str, account);
    }
}
