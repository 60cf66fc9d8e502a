/*
 * The shared services MeasurementBase forwards to its MeasurementCore: timestamps, context,
 * scheduler, logger, clock and worker handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

interface MeasurementDelegate {
    TimestampSource getTimestampSource();

    Context getContext();

    TaskScheduler getTaskScheduler();

    AppLogger getLogger();

    MeasurementClock getClock();

    Handler getWorker();
}
