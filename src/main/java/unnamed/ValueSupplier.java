/*
 * Yields a flag's value on demand; CachedFlag falls back to defaults when get throws.
 */
package unnamed;

interface ValueSupplier<V> {
    V get();
}
