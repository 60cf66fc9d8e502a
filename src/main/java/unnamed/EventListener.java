package unnamed;

import com.google.android.gms.internal.measurement.zzcd;

/**
 * offer takes a timestamped filter input; dispatch receives a filter result.
 */
interface EventListener {
	boolean offer(long timestamp, zzcd.zzc filterData);
	void dispatch(zzcd.zzg eventFilterResult);
}
