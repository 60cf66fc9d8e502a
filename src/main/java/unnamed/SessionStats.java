package unnamed;

/**
 * Plain mutable holder for a count, a sum, a maximum and the first and last timestamps, with no
 * logic of its own.
 */
public final class SessionStats {
	long count;
	long sum;
	long max;
	long lastTimestamp;
	long firstTimestamp;
}
