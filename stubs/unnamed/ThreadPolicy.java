// Stand-in for the measurement library's thread policy: work is deferred to the worker when it
// comes in on the main thread.
package unnamed;

public final class ThreadPolicy {
    public static boolean shouldDefer() {
        return AppUtils.isMainThread();
    }
}
