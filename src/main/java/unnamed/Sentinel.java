/*
 * Offers a single shared, memberless Sentinel instance to be used as a marker value.
 */
package unnamed;

public interface Sentinel {

    Sentinel INSTANCE = new Sentinel(){};
}
