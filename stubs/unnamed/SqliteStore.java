// Stand-in for Firebase DataTransport's SQLite event store (its helper functions only): the
// functions that its stateless Function objects forward to, working on a real Cursor, database
// or Throwable.
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SqliteStore {
    public interface Function {
        Object apply(Object input);
    }

    /**
     * All four arguments are dropped, so no clock, config or schema is kept, unlike
     * DataTransport's SQLiteEventStore, which opens its database through the schema manager.
     */
    public SqliteStore(Clock wallClock, Clock uptimeClock, StoreConfig config, SchemaManager schemaManager) {
    }

    /** A storage failure: rethrown as an unchecked exception. */
    public static Object access$1800(Throwable failure) {
        throw new IllegalStateException("Event store failure", failure);
    }

    public static Object access$3100(Throwable failure) {
        throw new IllegalStateException("Event store failure", failure);
    }

    /** The count in the first column of the first row, 0 when there is none. */
    public static Object access$2000(Cursor cursor) {
        return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
    }

    /** The first column of every row, as longs. */
    public static Object access$2300(Cursor cursor) {
        List<Long> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getLong(0));
        }
        return values;
    }

    /** The first column of every row, as strings. */
    public static Object access$2900(Cursor cursor) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        return values;
    }

    /** The number of rows. */
    public static Object access$3000(Cursor cursor) {
        return cursor.getCount();
    }

    /** Opens a transaction on the database. */
    public static Object access$2800(SQLiteDatabase db) {
        db.beginTransaction();
        return null;
    }
}
