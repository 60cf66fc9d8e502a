// Stand-in for the measurement library's clock: wall time and time since boot. It is also a
// TimestampSource.
package unnamed;

import android.os.SystemClock;

public class MeasurementClock implements TimestampSource {
    public long now() {
        return System.currentTimeMillis();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long getNanoTime() {
        return System.nanoTime();
    }

    @Override
    public long getElapsedMillis() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long getWallTimeMillis() {
        return System.currentTimeMillis();
    }
}
