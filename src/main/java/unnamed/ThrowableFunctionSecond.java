/*
 * Singleton SqliteStore.Function that casts its argument to Throwable and returns the result of
 * SqliteStore.access$1800 for that throwable.
 */
package unnamed;

final class ThrowableFunctionSecond implements SqliteStore.Function {
    private static final ThrowableFunctionSecond instance =
            new ThrowableFunctionSecond();

    private ThrowableFunctionSecond() {
    }

    public static SqliteStore.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object throwable) {
        return SqliteStore.access$1800((Throwable) throwable);
    }
}
