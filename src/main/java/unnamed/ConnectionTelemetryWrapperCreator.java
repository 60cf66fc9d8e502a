/*
 * Rebuilds a zzc object from a safe-parcel, reading fields until the end position from the object
 * header. Each field is chosen by the low 16 bits of its header, unknown numbers are skipped, and
 * ensureAtEnd checks that the read stopped at the end.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzc;

public final class ConnectionTelemetryWrapperCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return new zzc[size];
   }

   public final Object createFromParcel(Parcel parcel) {
      // The bundle is declared before the header is validated, but like the other fields it is
      // only set if field 1 appears.
      Bundle bundle = null;
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int featureCount = 0;
      ConnectionTelemetryConfiguration config = null;
      Feature[] features = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               bundle = SafeParcelReader.createBundle(parcel, header);
               break;
            case 2:
               features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
               break;
            case 3:
               featureCount = SafeParcelReader.readInt(parcel, header);
               break;
            case 4:
               config = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Arguments follow field numbers 1 to 4; missing fields arrive as null, or as a count of 0.
      return new zzc(bundle, features, featureCount, config);
   }
}
