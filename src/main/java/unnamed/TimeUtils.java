/*
 * Small wrappers over the system clock in seconds or milliseconds, plus formatting of a seconds
 * timestamp in the default time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    private static final String logTag = "dc";
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    public static long unixTimeSeconds() { return System.currentTimeMillis() / 1000; }

    public static long currentTimeMillis() { return System.currentTimeMillis(); }

    /**
     * time is in seconds and is multiplied by 1000, so passing milliseconds gives a moment far in
     * the future.
     */
    public static String formatTime(String format, long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(new Date(time * 1000));
    }

    public static long millisSince(long time) {
        return System.currentTimeMillis() - time;

    }

    /**
     * Expects a timestamp in seconds: a value taken 30 seconds ago returns 30.
     */
    public static long secondsSince(long time) { return (System.currentTimeMillis() / 1000) - time; }
}
