// Stand-in for the dependency-injection factory type (get() makes the instance).
package unnamed;

public interface InstanceFactory {
    Object get();
}
