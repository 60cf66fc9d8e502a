package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Utility class to work with {@link Bundle} fields
 */
public final class BundleUtils {
    /**
     * Puts {@code value} under the key "value" to provided {@code bundle}
     *
     * @param bundle bundle to set value to
     * @param value value to set
     */
    public static void putValue(@NonNull Bundle bundle, @NonNull Object value) {
        // Only Double and Long keep their type; Integer 5, for example, is stored as the string
        // "5".
        if (value instanceof Double) {
            bundle.putDouble("value", (Double) value);
        } else if (value instanceof Long) {
            bundle.putLong("value", (Long) value);
        } else {
            // Any other type, Boolean included, is stored as its toString() text.
            bundle.putString("value", value.toString());
        }
    }

    /**
     * Retrieves value by {@code key} from {@code bundle}
     *
     * @param bundle bundle to retrieve value from
     * @param key value name to retrieve
     * @param cls class of retrieved value or compatible
     * @param defaultValue default value to return if {@code bundle} doesn't contain value
     * @param <T> type of retrieved value
     * @return value retrieved or {@code defaultValue} if bundle doesn't contain such value
     */
    public static <T> T getValue(@NonNull Bundle bundle, String key, Class<T> cls, T defaultValue) {
        Object value = bundle.get(key);
        // A missing key and an explicit null value both return defaultValue.
        if (value == null) {
            return defaultValue;
        } else if (!cls.isAssignableFrom(value.getClass())) {
            throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    key, cls.getCanonicalName(), value.getClass().getCanonicalName()));
        } else {
            return cls.cast(value);
        }
    }
}
