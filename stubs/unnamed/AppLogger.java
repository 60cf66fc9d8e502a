// Stand-in for the measurement library's logger: one writer per level, each to the Android log
// under the logger's tag.
package unnamed;

import android.util.Log;

public class AppLogger {
    public final class LogLevel {
        private final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, tag, message);
        }

        public void log(String message, Object arg) {
            Log.println(priority, tag, message + ": " + arg);
        }

        public void log(String message, Object arg1, Object arg2) {
            Log.println(priority, tag, message + ": " + arg1 + ", " + arg2);
        }

        public void log(String message, Object arg1, Object arg2, Object arg3) {
            Log.println(priority, tag, message + ": " + arg1 + ", " + arg2 + ", " + arg3);
        }
    }

    private final String tag;
    public final LogLevel verbose = new LogLevel(Log.VERBOSE);
    public final LogLevel debug = new LogLevel(Log.DEBUG);
    public final LogLevel info = new LogLevel(Log.INFO);
    public final LogLevel warning = new LogLevel(Log.WARN);
    public final LogLevel error = new LogLevel(Log.ERROR);

    public AppLogger(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /** An app id as it is logged: null stays null, others are quoted. */
    public static Object wrapAppId(String appId) {
        return appId == null ? null : "'" + appId + "'";
    }
}
