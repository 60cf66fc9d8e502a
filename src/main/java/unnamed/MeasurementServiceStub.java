/*
 * Turns incoming numbered transactions into calls on MeasurementService and leaves the methods
 * themselves to subclasses. For each known code it unpacks arguments from the request parcel in
 * the exact order the method's parameters appear, then invokes the method. It then writes a
 * no-exception marker into the reply parcel, followed by the result for methods that return one.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzb;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzkr;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.List;

public abstract class MeasurementServiceStub extends zzc implements MeasurementService {
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Shared by every case that returns a list, and declared raw because cases 16 and 17 store
        // conditional-event lists in it alongside user-property lists.
        List userPropertiesFiltered;
        switch (code) {
            case 1:
                // Arguments are unpacked left to right, so the caller must write the event before
                // the app.
                logEvent(zzb.zza(parcel, zzar.CREATOR), zzb.zza(parcel, zzn.CREATOR));
                // The no-exception marker always comes before any result the case writes.
                reply.writeNoException();
                break;
            case 2:
                setUserProperty(zzb.zza(parcel, zzkr.CREATOR), zzb.zza(parcel, zzn.CREATOR));
                reply.writeNoException();
                break;
            case 4:
                initializeForApp(zzb.zza(parcel, zzn.CREATOR));
                reply.writeNoException();
                break;
            case 5:
                // The event comes first, then two strings that match the appId and origin
                // parameters of logEventForApp.
                logEventForApp(zzb.zza(parcel, zzar.CREATOR), parcel.readString(), parcel.readString());
                reply.writeNoException();
                break;
            case 6:
                startSession(zzb.zza(parcel, zzn.CREATOR));
                reply.writeNoException();
                break;
            case 7:
                // Here the app comes first and the flag second, unlike case 14.
                userPropertiesFiltered = getUserProperties(zzb.zza(parcel, zzn.CREATOR), zzb.zza(parcel));
                reply.writeNoException();
                reply.writeTypedList(userPropertiesFiltered);
                break;
            case 9:
                byte[] eventBytes = getEventBytes(zzb.zza(parcel, zzar.CREATOR), parcel.readString());
                reply.writeNoException();
                reply.writeByteArray(eventBytes);
                break;
            case 10:
                // Reads a long, then three strings in parameter order; reordering these reads
                // would shift every value.
                logEventAtTime(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString());
                reply.writeNoException();
                break;
            case 11:
                String appInstanceId = getAppInstanceId(zzb.zza(parcel, zzn.CREATOR));
                reply.writeNoException();
                reply.writeString(appInstanceId);
                break;
            case 12:
                createConditionalEventFor(zzb.zza(parcel, zzw.CREATOR), zzb.zza(parcel, zzn.CREATOR));
                reply.writeNoException();
                break;
            case 13:
                createConditionalEvent(zzb.zza(parcel, zzw.CREATOR));
                reply.writeNoException();
                break;
            case 14:
                // Two strings, then the flag, then the app last.
                userPropertiesFiltered = getUserPropertiesByName(parcel.readString(), parcel.readString(), zzb.zza(parcel), zzb.zza(parcel, zzn.CREATOR));
                reply.writeNoException();
                reply.writeTypedList(userPropertiesFiltered);
                break;
            case 15:
                userPropertiesFiltered = getUserPropertiesFiltered(parcel.readString(), parcel.readString(), parcel.readString(), zzb.zza(parcel));
                reply.writeNoException();
                reply.writeTypedList(userPropertiesFiltered);
                break;
            case 16:
                userPropertiesFiltered = getConditionalEvents(parcel.readString(), parcel.readString(), zzb.zza(parcel, zzn.CREATOR));
                reply.writeNoException();
                reply.writeTypedList(userPropertiesFiltered);
                break;
            case 17:
                userPropertiesFiltered = getConditionalEventsByOrigin(parcel.readString(), parcel.readString(), parcel.readString());
                reply.writeNoException();
                reply.writeTypedList(userPropertiesFiltered);
                break;
            case 18:
                clearUserData(zzb.zza(parcel, zzn.CREATOR));
                reply.writeNoException();
                break;
            case 19:
                // The Bundle is unpacked through the same helper, using Bundle.CREATOR.
                logEventBundle(zzb.zza(parcel, Bundle.CREATOR), zzb.zza(parcel, zzn.CREATOR));
                reply.writeNoException();
                break;
            case 20:
                scheduleUpload(zzb.zza(parcel, zzn.CREATOR));
                reply.writeNoException();
                break;
            default:
                // Any other code, including the unused 3 and 8, is reported as unhandled.
                return false;
        }
        return true;
    }
}
