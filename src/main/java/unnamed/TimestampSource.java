/*
 * Declares three clock readings: nanosecond time, elapsed milliseconds and wall-clock
 * milliseconds.
 */
package unnamed;

public interface TimestampSource {
    public long getNanoTime();
    public long getElapsedMillis();
    public long getWallTimeMillis();
}
