/*
 * Rebuilds a ResolveAccountRequest from a safe-parcel, reading fields until the end position from
 * the object header and picking each by the low 16 bits of its header. Fields 1 and 3 are ints, 2
 * is an Account and 4 is a GoogleSignInAccount; other numbers are skipped.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return new ResolveAccountRequest[size];
   }

   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      Account account = null;
      int versionCode = 0;
      GoogleSignInAccount signInAccount = null;
      int sessionId = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               versionCode = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
               break;
            case 3:
               sessionId = SafeParcelReader.readInt(parcel, header);
               break;
            case 4:
               signInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Fields that never appear stay 0 or null; arguments follow field numbers 1 to 4, and
      // ensureAtEnd above throws if the read did not stop exactly at the end.
      return new ResolveAccountRequest(versionCode, account, sessionId, signInAccount);
   }
}
