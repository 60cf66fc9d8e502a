/*
 * Builds an _err event with origin auto and the current wall time, then hands it to the context
 * for processing.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzar;

final class ErrorEventRunnable implements Runnable {
    private final ErrorEventHandler handler;
    /**
     * Holds the app id that ErrorEventHandler.onError passes in. It serves as the first argument
     * of createEvent and the second argument of processEvent.
     */
    private final String eventName;
    private final Bundle params;

    ErrorEventRunnable(ErrorEventHandler handler, String eventName, Bundle params) {
        this.handler = handler;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public final void run() {
        zzar event = this.handler.context.service.getEventUtils().createEvent(this.eventName, "_err", this.params, "auto", this.handler.context.getClock().currentTimeMillis(), false, false);
        this.handler.context.processEvent(event, this.eventName);
    }
}
