/*
 * Converts ip constants to fixed integer codes and back using two static tables filled once at
 * class load. The EnumMap is the source, and the SparseArray is built from its entries, so each
 * code maps back to the ip it came from.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.EnumMap;

public final class PriorityMapping {
  private static SparseArray<ip> priorityByValue = new SparseArray<>();
  private static EnumMap<ip, Integer> valueByPriority = new EnumMap<>(ip.class);

  static {
    valueByPriority.put(ip.DEFAULT, 0);
    valueByPriority.put(ip.VERY_LOW, 1);
    valueByPriority.put(ip.HIGHEST, 2);

    for (ip priority : valueByPriority.keySet()) {
      Integer priorityValue = valueByPriority.get(priority);
      priorityByValue.append(priorityValue, priority);
    }
  }

  @NonNull
  public static ip fromValue(int value) {
    // For example, 2 finds HIGHEST, while 3 finds null and throws IllegalArgumentException.
    ip priority = priorityByValue.get(value);

    if (priority == null) {
      throw new IllegalArgumentException(
              "Unknown Priority for value " + value);
    }

    return priority;
  }

  public static int toValue(@NonNull ip priority) {
    Integer value = valueByPriority.get(priority);

    if (value == null) {
      throw new IllegalStateException(
              "PriorityMapping is missing known Priority value " + priority);
    }

    return value;
  }
}
