/*
 * Stateless singleton nb.a that passes the database to nb.access$2000; getInstance() returns its
 * only instance.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseMigration2000 implements nb.a {
  private static final DatabaseMigration2000 INSTANCE = new DatabaseMigration2000();

  private DatabaseMigration2000() {}

  public static nb.a getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(SQLiteDatabase db) {
    nb.access$2000(db);
  }
}
