// Stand-in for the measurement library's service-side context (the measurement engine, not
// rebuilt here, implements it): its core, helpers and pending tasks; the static calls check a
// component and hand on to it.
package unnamed;

import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzkr;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.List;
import java.util.Map;

public abstract class MeasurementContext {
    public interface EventSerializer {
        byte[] serialize(zzar event, String appId);
    }

    public final MeasurementCore service;
    public AdvertisingIdHelper advertisingIdHelper;
    public EventSerializer eventSerializer;
    public int createdHelperCount;
    public int initializedHelperCount;
    public List<Runnable> pendingTasks;

    protected MeasurementContext(MeasurementCore service) {
        this.service = service;
    }

    /**
     * This stub only checks for null; the measurement library also throws IllegalStateException
     * when a component has been created but not yet initialized.
     */
    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void prepareInit(MeasurementContext context) {
        context.onPrepareInit();
    }

    protected abstract void onPrepareInit();

    public abstract void completeInit();

    public abstract void ensureInitialized();

    public abstract void checkInitialized();

    public abstract void checkOnWorkerThread();

    public abstract StorageHelper getStorage();

    public abstract NetworkHelper getNetwork();

    public abstract StatsHelper getStats();

    public abstract ConfigHelper getConfig();

    public abstract AppLogger getLogger();

    public abstract MeasurementClock getClock();

    public abstract TaskScheduler getScheduler();

    public abstract TaskScheduler getTaskScheduler();

    public abstract ConsentState getConsent(String appId);

    public abstract ConsentState getConsentState(String appId);

    public abstract void setConsentState(String appId, ConsentState state);

    public abstract AppInfo getAppInfo(zzn app);

    public abstract zzn findAppInfo(String appId);

    public abstract void startUpload();

    public abstract void onUploadResult(int status, Throwable error, byte[] responseBody);

    public abstract void onFetchResult(String url, int status, Throwable error, byte[] responseBody,
            Map<String, List<String>> headers);

    public abstract void processEvent(zzar event, String appId);

    public abstract void storeEvent(zzar event, String appId);

    public abstract void setConditionalProperty(zzw property, zzn app);

    public abstract void removeConditionalProperty(zzw property, zzn app);

    public abstract void setUserAttribute(zzkr attribute, zzn app);

    public abstract void removeUserAttribute(zzkr attribute, zzn app);

    public abstract void updateAppInfo(zzn app);

    public abstract void insertApp(zzn app);

    public abstract void deleteApp(zzn app);
}
