/*
 * Rebuilds a SignInButtonConfig from a safe-parcel, reading fields until the end position from the
 * object header and picking each by the low 16 bits of its header. Fields 1 to 3 are ints, 4 is a
 * Scope array, other numbers are skipped, and ensureAtEnd checks the read stopped at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInButtonConfigCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return new SignInButtonConfig[size];
   }

   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int versionCode = 0;
      int buttonSize = 0;
      int colorScheme = 0;
      Scope[] scopes = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               versionCode = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               buttonSize = SafeParcelReader.readInt(parcel, header);
               break;
            case 3:
               colorScheme = SafeParcelReader.readInt(parcel, header);
               break;
            case 4:
               scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Arguments follow field numbers 1 to 4; missing ints stay 0 and missing scopes null.
      return new SignInButtonConfig(versionCode, buttonSize, colorScheme, scopes);
   }
}
