// Stand-in for the measurement library's core: the container of the measurement components and
// services (the measurement engine, not rebuilt here, implements it). It keeps its config and
// counts its components; the static calls track the one initialized core.
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.measurement.zzae;

public abstract class MeasurementCore implements MeasurementDelegate {
    public interface Lifecycle {
        void onStart();

        void onStop();
    }

    public interface ScreenTracker {
        ScreenParams getCurrentScreen(boolean includeBackground);
    }

    public interface SessionManager {
        void updateLastActivity(long elapsedRealtime);
    }

    public interface CallbackDispatcher {
        void dispatch(String name, EventCallbackParams params);
    }

    private static volatile MeasurementCore instance;

    public final ConfigHelper config;
    public final FlagReader flagReader;
    public int componentCount;

    protected MeasurementCore(ConfigHelper config) {
        this.config = config;
        this.flagReader = config;
    }

    public static void initialize(MeasurementCore core, AppConfig appConfig) {
        instance = core;
    }

    public static void ensureInitialized() {
        if (instance == null) {
            throw new IllegalStateException("Measurement is not initialized");
        }
    }

    public static void reset() {
        instance = null;
    }

    public void onComponentInitialized() {
    }

    public ConfigHelper getConfig() {
        return config;
    }

    public abstract void applySettings(zzae settings);

    public abstract boolean isEnabled();

    public abstract void checkOnWorkerThread();

    public abstract AppContext getAppContext();

    public abstract MeasurementUtils getUtils();

    public abstract MeasurementUtils getEventUtils();

    public abstract Database getDatabase();

    public abstract Preferences getPreferences();

    @Override
    public abstract Context getContext();

    @Override
    public abstract AppLogger getLogger();

    @Override
    public abstract TaskScheduler getTaskScheduler();

    @Override
    public abstract TimestampSource getTimestampSource();

    @Override
    public abstract MeasurementClock getClock();

    @Override
    public abstract Handler getWorker();

    public abstract TaskScheduler getScheduler();

    public abstract ScreenTracker getScreenTracker();

    public abstract MeasurementFrontend getEventLogger();

    public abstract SessionManager getSessionManager();

    public abstract CallbackDispatcher getCallbackDispatcher();

    public abstract ActivityTracker getPermissionStore();

    public abstract SettingsStore getSettingsStore();

    public abstract AccountStore getAccountStore();

    public abstract AppMeasurementImpl getStorageManager();

    public abstract NetworkClient getNetworkClient();

    public abstract CacheStore getCacheStore();

    public abstract SyncManager getSyncManager();

    public abstract Lifecycle getDelegate();
}
