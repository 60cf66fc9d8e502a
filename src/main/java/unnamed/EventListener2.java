package unnamed;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

/**
 * Listener for logged events.
 */
public interface EventListener2 {

    /**
     * @param origin    The origin of the event.
     * @param name      The name of the event.
     * @param params    The parameters of the event.
     * @param timestamp The timestamp of the event.
     */
    @WorkerThread
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
