/*
 * Factory that builds a new SqliteStore on each get() call. It pulls two Clock values, a
 * StoreConfig and a SchemaManager from the injected providers, in that order. The providers are
 * stored once at construction, and get() keeps no cached store, so every call constructs a
 * separate SqliteStore.
 */
package unnamed;

public final class SqliteStoreProvider implements InstanceFactory {

    private final InstanceProvider<Clock> firstProvider;
    private final InstanceProvider<Clock> secondProvider;
    private final InstanceProvider<StoreConfig> configProvider;
    private final InstanceProvider<SchemaManager> schemaManagerProvider;


    public SqliteStoreProvider(InstanceProvider<Clock> firstProvider, InstanceProvider<Clock> secondProvider, InstanceProvider<StoreConfig> configProvider, InstanceProvider<SchemaManager> schemaManagerProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.configProvider = configProvider;
        this.schemaManagerProvider = schemaManagerProvider;
    }


    @Override
    public final Object get() {
        return new SqliteStore(firstProvider.get(), secondProvider.get(), configProvider.get(), schemaManagerProvider.get());
    }
}
