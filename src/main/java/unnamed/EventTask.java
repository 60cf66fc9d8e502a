package unnamed;

/**
 * Task that initializes the service with the config, then applies the config's settings.
 */
final class EventTask implements Runnable {
    private final MeasurementCore service;
    private final AppConfig config;

    EventTask(MeasurementCore service, AppConfig config) {
        this.service = service;
        this.config = config;
    }

    @Override
    public final void run() {
        // Initialization comes first so that the settings are applied to a service that has
        // already been set up from the same config.
        MeasurementCore.initialize(service, config);
        service.applySettings(config.settings);
    }
}
