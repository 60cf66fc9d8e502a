package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Base class for Measurement tasks and classes with access to Measurement service context
 */
public class MeasurementBase implements MeasurementDelegate {
    public final MeasurementCore service;

    MeasurementBase(MeasurementCore service) {
        // Rejecting null here means every accessor below can dereference service without checking.
        Preconditions.checkNotNull(service);
        this.service = service;
    }

    /**
     * @return Measurement flag reader
     */
    public FlagReader getFlagReader() {
        // All accessors delegate to the shared service, so components see the same instances.
        return service.flagReader;
    }

    /**
     * @return Application context
     */
    public AppContext getAppContext() {
        return service.getAppContext();
    }

    /**
     * @return Measurement logger
     */
    @Override
    public AppLogger getLogger() {
        return service.getLogger();
    }

    /**
     * @return Measurement task scheduler
     */
    @Override
    public TaskScheduler getTaskScheduler() {
        return service.getTaskScheduler();
    }

    /**
     * @return Measurement utils
     */
    public MeasurementUtils getUtils() {
        return service.getUtils();
    }

    /**
     * @return Measurement database
     */
    public Database getDatabase() {
        return service.getDatabase();
    }

    /**
     * @return Application context
     */
    @Override
    public Context getContext() {
        return service.getContext();
    }

    /**
     * @return Clock timestamp source
     */
    @Override
    public TimestampSource getTimestampSource() {
        return service.getTimestampSource();
    }

    @Override
    public MeasurementClock getClock() {
        return service.getClock();
    }

    @Override
    public Handler getWorker() {
        return service.getWorker();
    }

    /**
     * @return Shared preferences instance
     */
    public Preferences getPreferences() {
        return service.getPreferences();
    }

    /**
     * This pauses the scheduler shared by every component of the service, not just this one.
     */
    public void pause() {
        service.getTaskScheduler().pause();
    }

    /**
     * This resumes the shared scheduler, including tasks paused by other components.
     */
    public void resume() {
        service.getTaskScheduler().resume();
    }

    /**
     * Static call, so it resets the service class state rather than this.service alone.
     */
    public void reset() {
        MeasurementCore.reset();
    }
}
