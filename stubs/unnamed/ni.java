// Stand-in for Firebase DataTransport's clock: a() is the time in milliseconds.
package unnamed;

public interface ni extends Clock {
    long a();
}
