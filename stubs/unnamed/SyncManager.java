// Stand-in for the measurement library's sync manager.
package unnamed;

public interface SyncManager {
    void sync(long time);
}
