// Stand-in for the dependency-injection null check used by Firebase DataTransport.
package unnamed;

public final class bhq {
    public static <T> T a(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
