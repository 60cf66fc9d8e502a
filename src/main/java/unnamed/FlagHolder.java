package unnamed;

/** Holds the flag provider; null until one is set. */
final class FlagHolder {
    /**
     * While this is null, every CachedFlag.get() without an override returns the flag's default.
     */
    static FlagProvider provider;
}
