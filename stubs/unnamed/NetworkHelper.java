// Stand-in for the measurement library's network helper (no member is read).
package unnamed;

public interface NetworkHelper {
}
