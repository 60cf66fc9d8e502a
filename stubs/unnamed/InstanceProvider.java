// Stand-in for the dependency-injection provider type (get() gives the instance).
package unnamed;

public interface InstanceProvider<T> {
    T get();
}
