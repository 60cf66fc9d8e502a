/*
 * Rebuilds an AuthAccountRequest from a safe-parcel. validateObjectHeader gives the position where
 * the object ends, and fields are read one header at a time until that position is reached. Each
 * field is chosen by the number in the low 16 bits of its header, unknown numbers are skipped, and
 * fields that never appear stay 0 or null.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.AuthAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthAccountRequestCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return new AuthAccountRequest[size];
   }

   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int numScopes = 0;
      IBinder serverClientIdentity = null;
      Scope[] scopes = null;
      Integer firstOptional = null;
      Integer secondOptional = null;
      Account userAccount = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Example: a header whose low 16 bits are 3 reads the Scope array, whatever its upper
         // bits hold, while a header whose low bits are 7 is skipped.
         switch (65535 & header) {
            case 1:
               numScopes = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               serverClientIdentity = SafeParcelReader.readIBinder(parcel, header);
               break;
            case 3:
               scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
               break;
            case 4:
               firstOptional = SafeParcelReader.readIntegerObject(parcel, header);
               break;
            case 5:
               secondOptional = SafeParcelReader.readIntegerObject(parcel, header);
               break;
            case 6:
               userAccount = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws if the loop stopped anywhere other than the end position, such as after overrunning
      // it.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Constructor arguments follow field numbers 1 through 6 in order.
      return new AuthAccountRequest(numScopes, serverClientIdentity, scopes, firstOptional, secondOptional, userAccount);
   }
}
