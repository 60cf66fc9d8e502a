// Stand-in for the measurement library's network client (no member is read).
package unnamed;

public interface NetworkClient {
}
