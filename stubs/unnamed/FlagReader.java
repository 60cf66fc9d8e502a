// Stand-in for the measurement library's flag reader: a flag's value for an app comes from its
// source, else the flag's default.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlagReader {
    /** Flag values per app id, as the config service sent them. */
    public static class Source {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public Object lookup(String appId, String key) {
            return values.get(appId + "/" + key);
        }

        public void put(String appId, String key, Object value) {
            values.put(appId + "/" + key, value);
        }
    }

    public final Source source = new Source();

    private Object value(String appId, Flag flag) {
        return flag.get(appId == null ? null : source.lookup(appId, flag.key));
    }

    public boolean getBoolean(String appId, Flag flag) {
        return (Boolean) value(appId, flag);
    }

    public Double getDouble(String appId, Flag flag) {
        return (Double) value(appId, flag);
    }

    public Integer getInt(String appId, Flag flag) {
        return (Integer) value(appId, flag);
    }

    public Long getLong(String appId, Flag flag) {
        return (Long) value(appId, flag);
    }

    public boolean isEnabled(String appId, Flag flag) {
        return getBoolean(appId, flag);
    }

    /** The most parameters an event may carry. */
    public int getMaxParams() {
        return 25;
    }
}
