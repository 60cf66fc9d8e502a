// Stand-in for the measurement library's parameters of an event callback.
package unnamed;

public class EventCallbackParams {
    public final String origin;
    public final String value;
    public final long timestamp;

    public EventCallbackParams(String origin, String value, long timestamp) {
        this.origin = origin;
        this.value = value;
        this.timestamp = timestamp;
    }
}
