/*
 * Singleton SqliteStore.Function that casts its argument to a Cursor and returns the result of
 * SqliteStore.access$2000 for that cursor.
 */
package unnamed;

import android.database.Cursor;

final class CursorFunctionThird implements SqliteStore.Function {
    private static final CursorFunctionThird instance =
            new CursorFunctionThird();

    private CursorFunctionThird() {
    }

    public static SqliteStore.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object cursor) {
        return SqliteStore.access$2000((Cursor) cursor);
    }
}
