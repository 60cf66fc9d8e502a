/*
 * Singleton SqliteStore.Function that casts its argument to a Cursor and returns the result of
 * SqliteStore.access$2900 for that cursor.
 */
package unnamed;

import android.database.Cursor;

final class CursorFunctionSecond implements SqliteStore.Function {
    private static final CursorFunctionSecond instance =
            new CursorFunctionSecond();

    private CursorFunctionSecond() {
    }

    public static SqliteStore.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object cursor) {
        return SqliteStore.access$2900((Cursor) cursor);
    }
}
