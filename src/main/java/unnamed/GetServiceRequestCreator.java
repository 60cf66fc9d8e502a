/*
 * Rebuilds a GetServiceRequest from a safe-parcel. The object header gives the end position, and
 * the loop reads one field header at a time, picks the field by its low 16 bits and reads that
 * field's value until the position reaches the end. ensureAtEnd then checks that the read did not
 * stop short of or overrun the end. Fields that never appear keep their defaults: 0 for ints,
 * false for flags, null for objects.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetServiceRequestCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return new GetServiceRequest[size];
   }

   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String packageName = null;
      IBinder serverBinder = null;
      Scope[] scopes = null;
      Bundle sessionBundle = null;
      Account account = null;
      Feature[] features = null;
      Feature[] featuresCache = null;
      String clientAttributionTag = null;
      int versionCode = 0;
      int clientApkVersion = 0;
      int sdkVersion = 0;
      boolean firstFlag = false;
      int connectionSessionId = 0;
      boolean secondFlag = false;

      // There is no case for field 9, so a parcel carrying it falls into skipUnknownField along
      // with any other unknown number, and the loop continues.
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Example: a header whose low 16 bits are 15 selects the attribution tag string, whatever
         // its upper bits hold; 16 or higher is skipped.
         switch (65535 & header) {
            case 1:
               versionCode = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               clientApkVersion = SafeParcelReader.readInt(parcel, header);
               break;
            case 3:
               sdkVersion = SafeParcelReader.readInt(parcel, header);
               break;
            case 4:
               packageName = SafeParcelReader.createString(parcel, header);
               break;
            case 5:
               serverBinder = SafeParcelReader.readIBinder(parcel, header);
               break;
            case 6:
               scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
               break;
            case 7:
               sessionBundle = SafeParcelReader.createBundle(parcel, header);
               break;
            case 8:
               account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
               break;
            case 10:
               features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
               break;
            case 11:
               // Fields 10 and 11 are both Feature arrays read the same way; only the field number
               // decides which variable receives the result.
               featuresCache = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
               break;
            case 12:
               firstFlag = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 13:
               connectionSessionId = SafeParcelReader.readInt(parcel, header);
               break;
            case 14:
               secondFlag = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 15:
               clientAttributionTag = SafeParcelReader.createString(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Constructor arguments follow ascending field number: 1 through 8, then 10 through 15.
      return new GetServiceRequest(versionCode, clientApkVersion, sdkVersion, packageName, serverBinder, scopes, sessionBundle, account, features, featuresCache, firstFlag, connectionSessionId, secondFlag, clientAttributionTag);
   }
}
