// Stand-in for Google Play services' auth proxy API type.
package unnamed;

public interface ProxyApi {
}
