/*
 * Runnable that sets the delegate's default data-collection flag and logs a debug line when the
 * default already had that value. It logs a warning after comparing the actual state before and
 * after the change, then asks the frontend to update data collection.
 */
package unnamed;

public final class DataCollectionTask
        implements Runnable {
    private final boolean enabled;
    private final MeasurementFrontend appMeasurement;

    public DataCollectionTask(MeasurementFrontend appMeasurement, boolean enabled) {
        this.appMeasurement = appMeasurement;
        this.enabled = enabled;
    }

    public final void run() {
        // Both states are read before the setter runs so they can be compared with the states
        // afterward.
        boolean dataCollectionEnabled = appMeasurement.delegate.isDataCollectionEnabled();
        boolean defaultDataCollectionEnabled = appMeasurement.delegate.isDefaultDataCollectionEnabled();
        appMeasurement.delegate.setDefaultDataCollectionEnabled(this.enabled);

        if (defaultDataCollectionEnabled == this.enabled) {
            appMeasurement.delegate.getLogger().debug
                    .log("Default data collection state already set to", this.enabled);
        }

        if (appMeasurement.delegate.isDataCollectionEnabled() == dataCollectionEnabled || appMeasurement.delegate.isDataCollectionEnabled() != appMeasurement.delegate.isDefaultDataCollectionEnabled()) {
            appMeasurement.delegate.getLogger().warning
                    .log("Default data collection is different than actual status", this.enabled, dataCollectionEnabled);
        }
        // Runs after the delegate change, so the update sees the new default.
        appMeasurement.updateDataCollection();
    }
}
