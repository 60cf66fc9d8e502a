// Stand-in for the measurement library's client of the remote measurement service (the
// measurement engine, not rebuilt here, implements it); the static calls hand on to it.
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzkr;
import com.google.android.gms.measurement.internal.zzn;

public abstract class AppMeasurementImpl {
    public interface IdStore {
        void cacheAppInstanceId(String appInstanceId);
    }

    /** The connected service, null while there is none. */
    public MeasurementService service;

    public static void runPendingTasks(AppMeasurementImpl measurement) {
        measurement.onRunPendingTasks();
    }

    public static void onServiceNameConnected(AppMeasurementImpl measurement, ComponentName name) {
        measurement.onServiceConnected(name);
    }

    protected abstract void onRunPendingTasks();

    protected abstract void onServiceConnected(ComponentName name);

    public boolean isConnected() {
        return service != null;
    }

    public abstract void attachService(MeasurementService service);

    public abstract AppLogger getLog();

    public abstract ConfigHelper getConfig();

    public abstract Preferences getPreferences();

    public abstract IdStore getIdStore();

    public abstract MeasurementUtils getUtils();

    public abstract Context getContext();

    public abstract void markServiceUsed();

    public abstract void dispatch(MeasurementService service, zzar event, zzn app);

    public abstract void dispatch(MeasurementService service, com.google.android.gms.measurement.internal.zzw property, zzn app);

    public abstract void dispatch(MeasurementService service, zzkr property, zzn app);

    public abstract void sendEventForBundle(zzw receiver, zzar event, String appId);
}
