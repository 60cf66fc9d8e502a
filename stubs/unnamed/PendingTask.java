// Stand-in for Play services' Task, under the short member names the app calls: b() is whether it
// succeeded, d() its result, e() its exception; listeners added after completion run at once.
package unnamed;

public final class PendingTask<T> {
    private final T result;
    private final Exception exception;

    private PendingTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> PendingTask<T> forResult(T result) {
        return new PendingTask<>(result, null);
    }

    public boolean b() {
        return exception == null;
    }

    public T d() {
        return result;
    }

    public Exception e() {
        return exception;
    }

    /**
     * Calls back synchronously; Play services' Task posts listeners to the main thread.
     */
    public PendingTask<T> addListener(ast<T> listener) {
        listener.a(this);
        return this;
    }
}
