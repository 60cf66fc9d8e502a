// Stand-in for the measurement library's event-parameter checks: reserved names, allowed value
// types, string lengths and the parameter limit.
package unnamed;

import android.os.Bundle;

public class MeasurementHelper {
    private static final String[] RESERVED_PREFIXES = {"_", "firebase_", "google_", "ga_"};

    public static boolean isReservedParamName(String name) {
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** True for values a parameter can't hold: anything but String, Long, Double and Bundle. */
    public static boolean isInvalidParamType(Object value) {
        return !(value instanceof String || value instanceof Long || value instanceof Double || value instanceof Bundle);
    }

    public static boolean exceedsParamLimit(Bundle params, int limit) {
        return params.size() > limit;
    }

    /** A string value may be at most maxLength characters long. */
    public boolean checkParam(String kind, String name, int maxLength, Object value) {
        return !(value instanceof String) || ((String) value).codePointCount(0, ((String) value).length()) <= maxLength;
    }

    public void putValue(Bundle bundle, String name, Object value) {
        if (value instanceof Long) {
            bundle.putLong(name, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(name, (Double) value);
        } else if (value instanceof String) {
            bundle.putString(name, (String) value);
        }
    }

    public void recordError(String appInstanceId, int code, String paramName, String paramValue, int length) {
    }
}
