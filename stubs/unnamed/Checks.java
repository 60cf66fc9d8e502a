// Stand-in for the measurement library's argument checks.
package unnamed;

public final class Checks {
    public static void checkNotNull(Object value) {
        Preconditions.checkNotNull(value);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
