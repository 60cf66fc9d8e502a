/*
 * Immutable record of a named value with an origin, timing fields, a count and optional Long and
 * Boolean values. Changes are made by copying through the with* methods, which keep every field
 * they do not replace. The full constructor rejects a null name or origin and a negative
 * createdAt, triggeredAt, expiresAt or count; eventTime is not checked.
 */
package unnamed;

final class UserPropertyRecord {
	final String name;
	final String origin;
	final long expiresAt;
	final long triggeredAt;
	final long createdAt;
	final long eventTime;
	final long count;
	final Long longValue;
	final Long doubleValue;
	final Long timeToLive;
	final Boolean flag;

	UserPropertyRecord(String name, String origin, long createdAt, long triggeredAt, long expiresAt,
					   long eventTime, long count, Long longValue, Long doubleValue, Long timeToLive, Boolean flag) {
		Checks.checkNotNull(name);
		Checks.checkNotNull(origin);
		Checks.checkArgument(createdAt >= 0);
		Checks.checkArgument(triggeredAt >= 0);
		Checks.checkArgument(expiresAt >= 0);
		Checks.checkArgument(count >= 0);
		this.name = name;
		this.origin = origin;
		this.createdAt = createdAt;
		this.triggeredAt = triggeredAt;
		this.expiresAt = expiresAt;
		this.eventTime = eventTime;
		this.count = count;
		this.longValue = longValue;
		this.doubleValue = doubleValue;
		this.timeToLive = timeToLive;
		this.flag = flag;
	}

	/**
	 * Starts every time and count at zero and every optional value at null, setting only
	 * eventTime.
	 */
	UserPropertyRecord(String name, String origin, long eventTime) {
		this(name, origin, 0L, 0L, 0L, eventTime, 0L, null, null, null, null);
	}

	final UserPropertyRecord withEventTime(long eventTime) {
		return new UserPropertyRecord(this.name, this.origin, this.createdAt, this.triggeredAt, this.expiresAt, eventTime, this.count, this.longValue, this.doubleValue, this.timeToLive, this.flag);
	}

	/**
	 * The copy goes through the full constructor, so a negative newCount fails its check.
	 */
	final UserPropertyRecord withCountAndTime(long newCount, long eventTime) {
		return new UserPropertyRecord(this.name, this.origin, this.createdAt, this.triggeredAt, this.expiresAt, eventTime, newCount, this.longValue, this.doubleValue, this.timeToLive, this.flag);
	}

	/**
	 * longValue is kept; doubleValue, timeToLive and flag are replaced.
	 */
	final UserPropertyRecord withValues(Long doubleValue, Long timeToLive, Boolean flag) {
		// A false flag is stored as absent
		if (flag != null && !flag) {
			flag = null;
		}
		return new UserPropertyRecord(this.name, this.origin, this.createdAt, this.triggeredAt, this.expiresAt, this.eventTime, this.count, this.longValue, doubleValue, timeToLive, flag);
	}
}
