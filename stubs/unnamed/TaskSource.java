// Stand-in for Google Play services' task completion source: completed once, with a result or an
// exception.
package unnamed;

public class TaskSource {
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized void setResult(Object result) {
        complete();
        this.result = result;
    }

    public synchronized void setException(Exception exception) {
        complete();
        this.exception = exception;
    }

    private void complete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        notifyAll();
    }
}
