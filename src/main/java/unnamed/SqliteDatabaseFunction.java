/*
 * Singleton SqliteStore.Function that casts its argument to SQLiteDatabase and returns
 * SqliteStore.access$2800 for it. An argument of any other type fails with ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class SqliteDatabaseFunction implements SqliteStore.Function {
    private static final SqliteDatabaseFunction instance =
            new SqliteDatabaseFunction();

    private SqliteDatabaseFunction() {
    }

    public static SqliteStore.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object sqliteDatabase) {
        return SqliteStore.access$2800((SQLiteDatabase) sqliteDatabase);
    }
}
