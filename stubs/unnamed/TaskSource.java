// Stand-in for Google Play services' task completion source: completed once, with a result or an
// exception; a second completion throws.
package unnamed;

public class TaskSource {
    private boolean complete;

    /**
     * The result is discarded here; Play services' source completes its task with it.
     */
    public synchronized void setResult(Object result) {
        complete();
    }

    public synchronized void setException(Exception exception) {
        complete();
    }

    private void complete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
    }
}
