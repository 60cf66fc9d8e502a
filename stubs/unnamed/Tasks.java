// Stand-in for Google Play services' Tasks: completed tasks.
package unnamed;

public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
