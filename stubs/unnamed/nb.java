// Stand-in for Firebase DataTransport's schema manager: an SQLiteOpenHelper that creates the event
// tables and applies each migration from the stored version up.
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class nb extends SQLiteOpenHelper implements SchemaManager {
    public interface a {
        void a(SQLiteDatabase db);
    }

    private static final a[] MIGRATIONS = {
            DatabaseMigration1800.getInstance(), DatabaseMigration2000.getInstance(),
            DatabaseMigration2300.getInstance(), DatabaseMigration2800.getInstance()};

    public nb(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 0, MIGRATIONS.length);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions past the last migration are skipped here, whereas DataTransport's schema
        // manager throws IllegalArgumentException when asked for more migrations than it has.
        for (int version = oldVersion; version < newVersion && version < MIGRATIONS.length; version++) {
            MIGRATIONS[version].a(db);
        }
    }

    public static void access$1800(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
    }

    public static void access$2000(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE events ADD COLUMN attempts INTEGER NOT NULL DEFAULT 0");
    }

    public static void access$2300(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT)");
    }

    public static void access$2800(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX events_backend ON events (backend, priority)");
    }
}
