/*
 * Stores one event with its origin through the manager after initializing it; the same event and
 * origin pair can instead be turned into bytes by ComputeEventBytesCallable.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzar;

/**
 * Task that stores an event.
 */
final class StoreEventTask implements Runnable {
    private final ServiceWrapper wrapper;
    private final zzar event;
    private final String origin;

    StoreEventTask(ServiceWrapper wrapper, zzar event, String origin) {
        this.wrapper = wrapper;
        this.event = event;
        this.origin = origin;
    }

    @Override
    public final void run() {
        wrapper.manager.ensureInitialized();
        wrapper.manager.storeEvent(this.event, this.origin);
    }
}
