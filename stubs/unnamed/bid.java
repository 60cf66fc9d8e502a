// Stand-in for the dependency-injection provider type used by Firebase DataTransport.
package unnamed;

public interface bid<T> {
    T b();
}
