/*
 * Singleton SqliteStore.Function that casts its argument to a Cursor and returns the result of
 * SqliteStore.access$2300 for that cursor.
 */
package unnamed;

import android.database.Cursor;

final class CursorFunctionFourth implements SqliteStore.Function {
    /**
     * There is one shared instance, created when the class loads. The private constructor stops
     * other code from making more.
     */
    private static final CursorFunctionFourth instance =
            new CursorFunctionFourth();

    private CursorFunctionFourth() {
    }

    public static SqliteStore.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object cursor) {
        return SqliteStore.access$2300((Cursor) cursor);
    }
}
