/*
 * Sends one named callback through the service's callback dispatcher, wrapping origin, value and
 * timestamp in EventCallbackParams. Unlike the storage tasks, it does not initialize the manager
 * first.
 */
package unnamed;

final class DispatchCallbackTask implements Runnable {
    private final ServiceWrapper wrapper;
    private final String value;
    private final String name;
    private final String origin;
    private final long timestamp;

    DispatchCallbackTask(ServiceWrapper wrapper, String value,
                                 String name, String origin, long timestamp) {
        this.wrapper = wrapper;
        this.value = value;
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {

        // A null value sends the name with null params, dropping origin and timestamp.
        if (value == null) {
            wrapper.manager.service.getCallbackDispatcher().dispatch(name, null);
            return;
        }

        EventCallbackParams cp =
                new EventCallbackParams(origin, value, timestamp);
        wrapper.manager.service.getCallbackDispatcher().dispatch(name, cp);
    }
}
