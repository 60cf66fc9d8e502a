/*
 * Picks an ArrayMap for up to 256 expected entries; above that it picks a HashMap whose load
 * factor of 1.0 fits i entries before resizing.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.HashMap;
import java.util.Map;

public final class MapFactory {
    public static <K, V> Map<K, V> newMap(int i) {
        return i <= 256 ? new ArrayMap<>(i) : new HashMap<>(i, 1.0f);
    }
}
