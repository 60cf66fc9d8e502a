/*
 * Base for helpers with a one-time initialize step. The owner counts both the helpers created and
 * the helpers initialized.
 */
package unnamed;

abstract class InitializableHelper extends BaseMeasurementHelper {
    private boolean initialized;

    InitializableHelper(MeasurementContext owner) {
        super(owner);
        this.owner.createdHelperCount++;
    }

    final boolean isInitialized() {
        if (this.initialized) {
            return true;
        }

        return false;
    }

    protected final void checkInitialized() {
        if (!this.isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            // onInitialize runs before the flag and counter change, so if it throws, the helper
            // stays uninitialized and initialize can be called again. Its boolean result is
            // ignored.
            this.onInitialize();
            this.owner.initializedHelperCount++;
            this.initialized = true;
        }
    }

    protected abstract boolean onInitialize();
}
