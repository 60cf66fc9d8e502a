/*
 * Runs a task while holding a lock object, then wakes one thread waiting on that object, so a
 * waiting caller learns the task has finished.
 */
package unnamed;

public final class SyncRunnable implements java.lang.Runnable {
    final Runnable task;
    final Object lock;

    public SyncRunnable(Object paramObject, Runnable paramRunnable) {
        this.lock = paramObject;
        this.task = paramRunnable;
    }

    @Override
    public final void run() {
        synchronized (this.lock) {
            this.task.run();
            this.lock.notify();
        }
    }
}
