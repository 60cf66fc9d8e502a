/*
 * Rebuilds a ConnectionTelemetryConfiguration from a safe-parcel by reading fields until the end
 * position from the object header. Each field is chosen by the low 16 bits of its header, unknown
 * numbers are skipped, and ensureAtEnd checks that the read stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionTelemetryConfigurationCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return new ConnectionTelemetryConfiguration[size];
   }

   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      RootTelemetryConfiguration rootConfig = null;
      int[] intValues = null;
      // Fields that never appear keep these defaults: both flags false, the int 0, and the root
      // config and int array null.
      boolean firstFlag = false;
      boolean secondFlag = false;
      int intValue = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               rootConfig = SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
               break;
            case 2:
               firstFlag = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 3:
               secondFlag = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 4:
               intValues = SafeParcelReader.createIntArray(parcel, header);
               break;
            case 5:
               intValue = SafeParcelReader.readInt(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Arguments follow field numbers 1 to 5, so the int array from field 4 is passed after both
      // flags and before the int.
      return new ConnectionTelemetryConfiguration(rootConfig, firstFlag, secondFlag, intValues, intValue);
   }
}
