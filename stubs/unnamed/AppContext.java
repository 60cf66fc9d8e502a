// Stand-in for the measurement library's application context holder (no member is read).
package unnamed;

public interface AppContext {
}
