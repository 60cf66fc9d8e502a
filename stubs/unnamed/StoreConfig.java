// Stand-in for Firebase DataTransport's event store settings (no member is read).
package unnamed;

public interface StoreConfig {
}
