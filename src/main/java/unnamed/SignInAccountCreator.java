/*
 * Rebuilds SignInAccount objects from a SafeParcel-format Parcel and makes typed arrays of them.
 * Only field numbers 4, 7 and 8 are read, and every other number is skipped by its size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new SignInAccount[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Unlike the other creators, both strings default to the empty string, so a missing string
        // field reaches the constructor as "" rather than null.
        String firstString = "";
        String secondString = "";
        GoogleSignInAccount googleSignInAccount = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Field 7 is the nested GoogleSignInAccount, and fields 4 and 8 are the two strings
            // passed around it to the constructor.
            switch (65535 & readInt) {
                case 4:
                    firstString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    googleSignInAccount = SafeParcelReader.createParcelable(parcel, readInt, GoogleSignInAccount.CREATOR);
                    break;
                case 8:
                    secondString = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInAccount(firstString, googleSignInAccount, secondString);
    }
}
