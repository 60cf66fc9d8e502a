// Stand-in for Google Play services' Result type of API calls (a marker here).
package unnamed;

public interface Result {
}
