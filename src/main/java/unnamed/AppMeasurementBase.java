package unnamed;

/**
 * Base class for sdk components
 */
public abstract class AppMeasurementBase extends AppServiceDelegate {

    private boolean initialized;

    /**
     * Every component adds one to the service's componentCount when it is constructed.
     */
    AppMeasurementBase(MeasurementCore service) {
        super(service);
        this.service.componentCount++;
    }

    /**
     * @return True if the component has been initialized
     */
    final boolean isInitialized() {
        return initialized;
    }

    /**
     * Check component initialized
     */
    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * Initializes the component; throws if it is already initialized.
     * The component stays uninitialized if {@link #doInitialize()} returns true.
     */
    public final void initialize() {
        // A second call throws, even if the first one ran doInitialize.
        if (initialized)
            throw new IllegalStateException("Can't initialize twice");
        if (!doInitialize()) {
            // The service is notified before the flag is set, so if the notification throws, the
            // component stays uninitialized.
            service.onComponentInitialized();
            initialized = true;
        }
    }

    /**
     * Executes before forced initialization
     */
    protected void onPreInitialize() { }

    /**
     * Initializes the component unconditionally; throws if it is already initialized.
     */
    public final void forceInitialize() {
        if (initialized)
            throw new IllegalStateException("Can't initialize twice");
        // The hook runs before the service is notified, so subclasses see the state from before
        // initialization.
        onPreInitialize();
        service.onComponentInitialized();
        initialized = true;
    }

    /**
     * Subclass implementation of initialization.
     */
    protected abstract boolean doInitialize();
}
