/*
 * Singleton SqliteStore.Function that casts its argument to a Cursor and returns whatever
 * SqliteStore.access$3000 produces for it.
 */
package unnamed;

import android.database.Cursor;

final class CursorFunction implements SqliteStore.Function {
    private static final CursorFunction instance = new CursorFunction();

    private CursorFunction() {
    }

    public static SqliteStore.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object cursor) {
        return SqliteStore.access$3000((Cursor) cursor);
    }
}
