/*
 * Stateless singleton nb.a that passes the database to nb.access$2300; getInstance() returns its
 * only instance.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseMigration2300 implements nb.a {
  private static final DatabaseMigration2300 INSTANCE = new DatabaseMigration2300();

  private DatabaseMigration2300() {}

  public static nb.a getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(SQLiteDatabase db) {
    nb.access$2300(db);
  }
}
