// Stand-in for the measurement library's statistics helper (no member is read).
package unnamed;

public interface StatsHelper {
}
