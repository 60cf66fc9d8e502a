/*
 * Singleton SqliteStore.Function that casts its argument to Throwable and returns what
 * SqliteStore.access$3100 gives for it.
 */
package unnamed;

final class ThrowableFunction implements SqliteStore.Function {
    private static final ThrowableFunction instance = new ThrowableFunction();

    private ThrowableFunction() {
    }

    public static SqliteStore.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object throwable) {
        return SqliteStore.access$3100((Throwable) throwable);
    }
}
