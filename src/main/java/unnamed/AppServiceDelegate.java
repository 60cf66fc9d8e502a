package unnamed;

class AppServiceDelegate extends MeasurementBase implements MeasurementDelegate {

    AppServiceDelegate(MeasurementCore core) {
        super(core);
        // This runs after super(core), because Java requires the superclass constructor to run
        // first.
        Preconditions.checkNotNull(core);
    }

    /**
     * These getters forward to core on each call and keep nothing here.
     */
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

    @Override
    public void onStop() {
        core.getDelegate().onStop();
    }

    @Override
    public void onStart() {
        core.getDelegate().onStart();
    }

    @Override
    public void onCreate() {
        // onCreate only initializes the shared core. onStart and onStop go to core's delegate.
        MeasurementCore.ensureInitialized();
    }
}
