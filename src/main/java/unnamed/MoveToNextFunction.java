/*
 * Singleton SqliteStore.Function that moves the given Cursor forward one row and returns a Boolean
 * telling whether there was a row to move to.
 */
package unnamed;

import android.database.Cursor;

final class MoveToNextFunction implements SqliteStore.Function {
    private static final MoveToNextFunction instance = new MoveToNextFunction();
    private MoveToNextFunction() { }

    @Override
    public final Object apply(Object cursor) {
        return Boolean.valueOf(((Cursor)cursor).moveToNext());
    }

    public static SqliteStore.Function getInstance() {
        return instance;
    }

}
