// Stand-in for Google Play services' result of a finished API call (no member is read).
package unnamed;

public interface CallResult {
}
