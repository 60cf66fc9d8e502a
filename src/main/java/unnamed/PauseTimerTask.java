/*
 * Posted on the main-looper handler after a pause. When it runs, it moves the work to the worker
 * scheduler as a BackgroundRunnable carrying both times.
 */
package unnamed;

final class PauseTimerTask implements Runnable {

    final PauseTimer owner;
    long startTime;
    long elapsedTime;

    PauseTimerTask(PauseTimer owner, long startTime, long elapsedTime) {
        this.owner = owner;
        this.startTime = startTime;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public final void run() {
        this.owner.owner.getScheduler().execute(new BackgroundRunnable(this));
    }
}
