/*
 * Rebuilds GoogleSignInOptions objects from a SafeParcel-format Parcel and makes typed arrays of
 * them. Field headers are read until the object's end position. Each of the ten known field
 * numbers goes into its own local, and any other number is skipped by its size. The locals are
 * then handed to the constructor in field-number order.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new GoogleSignInOptions[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList scopes = null;
        Account account = null;
        String firstString = null;
        String secondString = null;
        ArrayList extensions = null;
        String thirdString = null;
        // Missing fields keep these defaults: 0 for the int, false for the three flags and null
        // for the strings, the account and both lists.
        int i = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    // Each Scope in the list is rebuilt through Scope.CREATOR.
                    scopes = SafeParcelReader.createTypedList(parcel, readInt, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.createParcelable(parcel, readInt, Account.CREATOR);
                    break;
                case 4:
                    firstFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 5:
                    secondFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    thirdFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 7:
                    firstString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    secondString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 9:
                    // The extensions list is rebuilt element by element through
                    // GoogleSignInOptionsExtensionParcelable.CREATOR.
                    extensions = SafeParcelReader.createTypedList(parcel, readInt, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case 10:
                    thirdString = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field numbers 1 to 10 exactly: the flags are fields 4 to 6, the
        // strings 7, 8 and 10, and the extensions 9. Reordering either side would mix up values of
        // the same type without any error.
        return new GoogleSignInOptions(i, scopes, account, firstFlag, secondFlag, thirdFlag, firstString, secondString, extensions, thirdString);
    }
}
