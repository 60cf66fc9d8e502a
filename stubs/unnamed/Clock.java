// Stand-in for Firebase DataTransport's Clock type; ni is its one-method form.
package unnamed;

public interface Clock {
}
