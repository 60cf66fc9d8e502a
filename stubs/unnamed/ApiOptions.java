// Stand-in for Google Play services' API options marker (the top-level name of Api.ApiOptions).
package unnamed;

public interface ApiOptions extends Api.ApiOptions {
}
