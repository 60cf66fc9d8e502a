/*
 * Base for helpers that share one MeasurementContext, reaching its storage, network, stats and
 * config through it.
 */
package unnamed;

class BaseMeasurementHelper extends MeasurementBase implements MeasurementDelegate {
    protected final MeasurementContext owner;

    BaseMeasurementHelper(MeasurementContext owner) {
        super(owner.service);
        Preconditions.checkNotNull(owner);
        this.owner = owner;
    }

    public StorageHelper getStorage() {
        return this.owner.getStorage();
    }

    public NetworkHelper getNetwork() {
        return this.owner.getNetwork();
    }

    public StatsHelper getStats() {
        return this.owner.getStats();
    }

    public ConfigHelper getConfig() {
        return this.owner.getConfig();
    }

    /**
     * Despite the name, returns the owner's advertisingIdHelper field directly.
     */
    public AdvertisingIdHelper getEventLog() {
        return this.owner.advertisingIdHelper;
    }
}
