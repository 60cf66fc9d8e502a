/*
 * Rebuilds a SignInConfiguration from a Parcel with the same tagged-field loop as the account
 * creator, keeping only field 2 as a string and field 5 as GoogleSignInOptions.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInConfigurationCreator
        implements Parcelable.Creator
{
    public final Object[] newArray(int paramInt)
    {
        return new SignInConfiguration[paramInt];
    }

    public final Object createFromParcel(Parcel paramParcel)
    {
        int i = SafeParcelReader.a(paramParcel);
        String str = null;
        GoogleSignInOptions localGoogleSignInOptions = null;
        while(paramParcel.dataPosition() < i)
        {
            int k = paramParcel.readInt();
            // The low 16 bits pick the field, other ids go to the default branch, and a field that
            // never appears passes null to the constructor.
            switch (0xFFFF & k)
            {
                default:
                    SafeParcelReader.b(paramParcel, k);
                    break;
                case 5:
                    localGoogleSignInOptions = SafeParcelReader.a(paramParcel, k, GoogleSignInOptions.CREATOR);
                    break;
                case 2:
                    str = SafeParcelReader.l(paramParcel, k);
                    break;

            }
        }
        SafeParcelReader.w(paramParcel, i);
        return new SignInConfiguration(str, localGoogleSignInOptions);
    }
}
