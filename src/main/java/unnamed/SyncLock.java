/*
 * Lets one thread wait, with an optional timeout, for a signal from another. The signaled flag is
 * true while a thread waits in await. A signal that arrives when nobody waits sets pending, and
 * the next await consumes it and returns at once, so a signal that comes first is not lost.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncLock {
    private static final String logTag = "dh";
    private final Object lock = new Object();
    public AtomicBoolean signaled = new AtomicBoolean(false);
    private String tag = "";
    private final boolean sent = false;
    private long timeoutMillis = 1000 * 30;
    private boolean pending = false;

    public final void await(long timeout) {
        synchronized (lock) {
            if (pending) {
                pending = false;
                return;
            }
            signaled.get();

            try {
                tag = String.valueOf(TimeUtils.unixTimeSeconds());
                signaled.set(true);

                // A timeout of zero or less waits until signal is called; an interrupt is
                // swallowed below and ends the wait like a timeout.
                if (timeout > 0) {
                    lock.wait(timeout);
                } else {
                    lock.wait();
                }
            } catch (Exception e) {
                String s = e.getMessage();
            }
            signaled.set(false);
        }
    }

    public final void signal() {
        synchronized (lock) {
            try {
                if (!signaled.get()) {
                    // Only one early signal is remembered: two signals before an await still let
                    // just one await skip waiting.
                    pending = true;
                    String.format("notifySync: WARN! Not waiting! tag=%s, hash=%s", tag, Integer.valueOf(hashCode()));
                }
                signaled.set(false);
                tag = "";
                lock.notify();
            } catch (Exception e) {
                String s = e.getMessage();
            }
        }
    }
}
