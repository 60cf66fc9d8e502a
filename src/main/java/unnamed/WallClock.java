/*
 * Implements ni with wall-clock milliseconds since the Unix epoch.
 */
package unnamed;

public final class WallClock implements ni {

  @Override
  public long a() {
    return System.currentTimeMillis();
  }
}
