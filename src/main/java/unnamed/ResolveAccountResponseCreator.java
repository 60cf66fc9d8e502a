/*
 * Rebuilds a ResolveAccountResponse from a safe-parcel, reading fields until the end position from
 * the object header and picking each by the low 16 bits of its header. Field 1 is an int, 2 a
 * binder, 3 a ConnectionResult, and 4 and 5 booleans; other numbers are skipped.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return new ResolveAccountResponse[size];
   }

   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      IBinder accountAccessorBinder = null;
      ConnectionResult result = null;
      int versionCode = 0;
      boolean firstFlag = false;
      boolean secondFlag = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Example: a parcel holding only field 3 gives a response with version 0, a null binder,
         // the parsed ConnectionResult and both flags false.
         switch (65535 & header) {
            case 1:
               versionCode = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               accountAccessorBinder = SafeParcelReader.readIBinder(parcel, header);
               break;
            case 3:
               result = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
               break;
            case 4:
               firstFlag = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 5:
               secondFlag = SafeParcelReader.readBoolean(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Arguments follow field numbers 1 to 5; ensureAtEnd above throws if the loop ended anywhere
      // but the end position.
      return new ResolveAccountResponse(versionCode, accountAccessorBinder, result, firstFlag, secondFlag);
   }
}
