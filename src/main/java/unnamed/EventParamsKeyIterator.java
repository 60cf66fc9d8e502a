package unnamed;

import com.google.android.gms.measurement.internal.zzam;

import java.util.Iterator;

/**
 * Read-only iterator over the keys of the map that zzam.a returns for the given params; remove
 * always throws.
 */
public final class EventParamsKeyIterator implements Iterator {
	private Iterator<String> keyIterator;
	private final zzam params;
	public EventParamsKeyIterator(zzam eventParams) {
		this.params = eventParams;
		// The key iterator is taken once, at construction.
		this.keyIterator = zzam.a(this.params).keySet().iterator();
	}

	@Override
	public final boolean hasNext() {
		return this.keyIterator.hasNext();
	}

	@Override
	public final Object next() {
		return this.keyIterator.next();
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Remove not supported");
	}
}
