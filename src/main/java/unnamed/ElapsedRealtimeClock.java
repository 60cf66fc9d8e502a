/*
 * Implements ni with milliseconds since boot, including deep sleep.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedRealtimeClock implements ni {
  @Override
  public long a() {
    return SystemClock.elapsedRealtime();
  }
}
