// Stand-in for the measurement library's config flag: a key and a default value.
package unnamed;

public class Flag {
    public final String key;
    private final Object defaultValue;

    public Flag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** The given value, or the default when it is null. */
    public Object get(Object value) {
        return value == null ? defaultValue : value;
    }
}
