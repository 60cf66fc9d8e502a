/*
 * Serializes one event with its origin on whatever thread runs the callable, returning the bytes
 * made by the manager's event serializer once the manager has been initialized.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzar;

import java.util.concurrent.Callable;

/**
 * Serializes event data in a callable task.
 */
final class ComputeEventBytesCallable implements Callable<byte[]> {
    private final ServiceWrapper wrapper;
    private final zzar event;
    private final String origin;

    ComputeEventBytesCallable(ServiceWrapper wrapper, zzar event, String origin) {
        this.wrapper = wrapper;
        this.event = event;
        this.origin = origin;
    }

    @Override
    public final byte[] call() {
        wrapper.manager.ensureInitialized();
        MeasurementContext manager = wrapper.manager;
        // The serializer goes through checkComponent first, so serialize is reached only if that
        // call returns normally.
        MeasurementContext.checkComponent(manager.eventSerializer);
        return manager.eventSerializer.serialize(this.event, this.origin);
    }
}
