// Stand-in for the measurement library's cache store (no member is read).
package unnamed;

public interface CacheStore {
}
