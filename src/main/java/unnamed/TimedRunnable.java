/*
 * Calls SyncManager.sync with the time captured at construction, so later changes elsewhere do not
 * alter the value passed.
 */
package unnamed;

final class TimedRunnable implements Runnable
{
    private final SyncManager target;
    private final long time;

    TimedRunnable(SyncManager target, long time)
    {
        this.target = target;
        this.time = time;
    }

    @Override
    public final void run()
    {
        this.target.sync(this.time);
    }
}
