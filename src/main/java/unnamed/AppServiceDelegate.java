/*
 * Exposes the services held by one MeasurementCore through the MeasurementDelegate contract, and
 * answers each getter by asking core for the matching object. Lifecycle calls go elsewhere: start
 * and stop are forwarded to whatever core.getDelegate() returns, and creation only triggers a
 * static initialization on MeasurementCore.
 */
package unnamed;

class AppServiceDelegate extends MeasurementBase implements MeasurementDelegate {

    private final MeasurementCore core;

    AppServiceDelegate(MeasurementCore core) {
        super(core);
        this.core = core;
        // Java requires the super call first, so MeasurementBase receives core before this null
        // check can reject it.
        Preconditions.checkNotNull(core);
    }

    public ActivityTracker getPermissionStore() {
        return core.getPermissionStore();
    }

    public SettingsStore getSettingsStore() {
        return core.getSettingsStore();
    }

    public AccountStore getAccountStore() {
        return core.getAccountStore();
    }

    public AppMeasurementImpl getStorageManager() {
        return core.getStorageManager();
    }

    public NetworkClient getNetworkClient() {
        return core.getNetworkClient();
    }

    public CacheStore getCacheStore() {
        return core.getCacheStore();
    }

    public SyncManager getSyncManager() {
        return core.getSyncManager();
    }
    public void checkOnWorkerThread() {
        core.checkOnWorkerThread();
    }
    public ConfigHelper getConfig() {
        return core.getConfig();
    }
    public MeasurementCore.ScreenTracker getScreenTracker() {
        return core.getScreenTracker();
    }
    public MeasurementFrontend getEventLogger() {
        return core.getEventLogger();
    }
    public MeasurementCore.SessionManager getSessionManager() {
        return core.getSessionManager();
    }
    public TaskScheduler getScheduler() {
        return core.getScheduler();
    }

    public void onStop() {
        core.getDelegate().onStop();
    }

    public void onStart() {
        core.getDelegate().onStart();
    }

    /**
     * Uses the static MeasurementCore.ensureInitialized rather than the core instance held here.
     */
    public void onCreate() {
        MeasurementCore.ensureInitialized();
    }
}
