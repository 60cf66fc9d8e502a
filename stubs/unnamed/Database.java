// Stand-in for the measurement library's local database (no member is read).
package unnamed;

public interface Database {
}
