package unnamed;

import android.content.Context;

/**
 * The minimal set of service accessors exposed to delegates.
 */
interface MeasurementDelegate {
    TimestampSource getTimestampSource();

    Context getContext();

    TaskScheduler getTaskScheduler();

    AppLogger getLogger();
}
