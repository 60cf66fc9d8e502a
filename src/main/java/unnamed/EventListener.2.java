package unnamed;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

/**
 * Interface for handling events that have timestamps.
 */
public interface EventListener {

    /**
     * Event has occurred.
     *
     * @param origin    the origin of the event
     * @param event     the name of the event
     * @param params    parameters for the event
     * @param timestamp the timestamp associated with this event
     */
    @WorkerThread
    void onEvent(String origin, String event, Bundle params, long timestamp);

}
