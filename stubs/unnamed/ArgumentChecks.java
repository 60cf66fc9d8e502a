// Stand-in for the measurement library's null check.
package unnamed;

public final class ArgumentChecks {
    public static void checkNotNull(Object value) {
        Preconditions.checkNotNull(value);
    }
}
