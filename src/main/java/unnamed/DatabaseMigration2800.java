/*
 * Stateless singleton nb.a that passes the database to nb.access$2800; getInstance() returns its
 * only instance.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseMigration2800 implements nb.a {
  private static final DatabaseMigration2800 INSTANCE = new DatabaseMigration2800();

  private DatabaseMigration2800() {}

  public static nb.a getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(SQLiteDatabase db) {
    nb.access$2800(db);
  }
}
