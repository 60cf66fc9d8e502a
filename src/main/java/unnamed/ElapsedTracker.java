/*
 * Holds the last wall-clock reading. refresh overwrites lastTime, which stays zero until the first
 * refresh.
 */
package unnamed;

final class ElapsedTracker {
    long lastTime;
    final TimestampSource clock;

    public ElapsedTracker(TimestampSource clock) {
        Preconditions.checkNotNull(clock);
        this.clock = clock;
    }

    public final void refresh() {
        this.lastTime = this.clock.getWallTimeMillis();
    }
}
