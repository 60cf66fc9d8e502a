// Stand-in for the dependency-injection factory type used by Firebase DataTransport: b() makes the
// instance.
package unnamed;

public interface bhn {
    Object b();
}
