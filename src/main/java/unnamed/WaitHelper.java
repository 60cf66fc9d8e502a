/*
 * Pauses the calling thread on a shared monitor for up to the given milliseconds, or for the
 * static default when the argument is not positive.
 */
package unnamed;

public class WaitHelper {
    private static final String logTag = "dg";
    private static Object lock = new Object();
    /**
     * Default of 30000 ms, used by waitFor(0) or any negative argument.
     */
    public static long timeout = 1000 * 30;

    public static void waitFor(long timeout) {
        synchronized (lock) {
            try {
                if (timeout > 0) {
                    lock.wait(timeout);
                } else {
                    lock.wait(WaitHelper.timeout);
                }
            } catch (Exception e) {

            }
        }
    }

}
