/*
 * Stateless singleton nb.a that passes the database to nb.access$1800; the private constructor
 * makes getInstance() the only source of it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseMigration1800 implements nb.a {
    private static final DatabaseMigration1800 INSTANCE = new DatabaseMigration1800();

    private DatabaseMigration1800() {
    }

    public static nb.a getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(SQLiteDatabase db) {
        nb.access$1800(db);
    }
}
