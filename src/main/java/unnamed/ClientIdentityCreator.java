/*
 * Rebuilds a ClientIdentity from a safe-parcel, reading fields until the end position taken from
 * the object header. Each field is chosen by the low 16 bits of its header: 1 is the pid, 2 is the
 * package name, and any other number is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientIdentityCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return new ClientIdentity[size];
   }

   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int pid = 0;
      String packageName = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               pid = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               packageName = SafeParcelReader.createString(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // A missing field leaves the pid at 0 or the package name null.
      return new ClientIdentity(pid, packageName);
   }
}
