// Stand-in for the measurement library's settings store (no member is read).
package unnamed;

public interface SettingsStore {
}
