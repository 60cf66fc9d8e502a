/*
 * Rebuilds a GoogleSignInAccount from a Parcel by walking its tagged fields with SafeParcelReader,
 * then passes the collected values to the twelve-argument constructor. Fields absent from the
 * parcel keep their defaults: null for objects and 0 for field1 and field8.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator
        implements Parcelable.Creator
{
    /**
     * Lets the Parcelable framework allocate a typed array; every slot of the returned array
     * starts as null.
     */
    public final Object[] newArray(int paramInt)
    {
        return new GoogleSignInAccount[paramInt];
    }
    public final Object createFromParcel(Parcel paramParcel)
    {
        // The value returned here is the end position: the loop below reads fields until the
        // parcel's data position reaches it, and the final call after the loop receives it as
        // well.
        int i = SafeParcelReader.a(paramParcel);
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        Uri uri = null;
        String field7 = null;
        String field9 = null;
        ArrayList scopes = null;
        String field11 = null;
        String field12 = null;
        long field8 = 0L;
        int field1 = 0;
        while(paramParcel.dataPosition() < i)
        {
            int k = paramParcel.readInt();
            // Only the low 16 bits of each header pick the field, so a header of 0x0004000C lands
            // in case 12, while the full header k is still passed to each reader. Ids without a
            // case go to the default branch, and when an id repeats, the later value replaces the
            // earlier one.
            switch (0xFFFF & k)
            {
                default:
                    SafeParcelReader.b(paramParcel, k);
                    break;
                case 12:
                    field12 = SafeParcelReader.l(paramParcel, k);
                    break;
                case 11:
                    field11 = SafeParcelReader.l(paramParcel, k);
                    break;
                case 10:
                    scopes = SafeParcelReader.c(paramParcel, k, Scope.CREATOR);
                    break;
                case 9:
                    field9 = SafeParcelReader.l(paramParcel, k);
                    break;
                case 8:
                    field8 = SafeParcelReader.f(paramParcel, k);
                    break;
                case 1:
                    field1 = SafeParcelReader.d(paramParcel, k);
                    break;
                case 7:
                    field7 = SafeParcelReader.l(paramParcel, k);
                    break;
                case 6:
                    uri = SafeParcelReader.a(paramParcel, k, Uri.CREATOR);
                    break;
                case 5:
                    field5 = SafeParcelReader.l(paramParcel, k);
                    break;
                case 4:
                    field4 = SafeParcelReader.l(paramParcel, k);
                    break;
                case 3:
                    field3 = SafeParcelReader.l(paramParcel, k);
                    break;
                case 2:
                    field2 = SafeParcelReader.l(paramParcel, k);
                    break;

            }
        }
        SafeParcelReader.w(paramParcel, i);
        // The arguments follow the field ids from 1 through 12; field1 is an int, field8 is a
        // long, and the rest are objects.
        return new GoogleSignInAccount(field1, field2, field3, field4, field5, uri, field7, field8, field9, scopes, field11, field12);
    }
}
