// Stand-in for the measurement library's account store (no member is read).
package unnamed;

public interface AccountStore {
}
