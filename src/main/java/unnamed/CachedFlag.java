package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A flag whose value is cached per process. */
public final class CachedFlag<V> {

    /**
     * A single static lock covers the cached values of all flags, so a refresh and main-thread
     * reads of any flag exclude each other.
     */
    private static final Object lock = new Object();

    // Used to guard overrides.
    private final Object overrideLock = new Object();

    /** Overriding value for this flag. */
    @GuardedBy("overrideLock")
    private volatile V overrideValue = null;

    /** Cached value for this flag during the life of this process. */
    @GuardedBy("cachingLock")
    private volatile V cachedValue = null;

    final String name;

    /** Default return value of this flag, used when the {@link #valueSupplier} is absent or fails. */
    private final V defaultValue;

    /** Alternate value for this flag. */
    private final V fallbackValue;

    /** Supplier used to provide a value for the flag. When null, default values are always used. */
    private final ValueSupplier<V> valueSupplier;

    private CachedFlag(
            @NonNull String name,
            @NonNull V defaultValue,
            @NonNull V fallbackValue,
            @Nullable ValueSupplier<V> valueSupplier)
    {
        this.name = name;
        this.defaultValue = defaultValue;
        this.fallbackValue = fallbackValue;
        this.valueSupplier = valueSupplier;
    }

    /**
     * Returns the given override if it is not null. Otherwise returns the default value when no provider is set,
     * the cached value on the main thread, and else refreshes the cache of all flags and asks this flag's
     * {@link ValueSupplier}.
     */
    public final V get(@Nullable V override)
    {
        V localOverride;
        synchronized (overrideLock)
        {
            localOverride = overrideValue;
        }

        V result;

        // Precedence: an explicit override, then the default while no provider is set, then the
        // cached value or default on the main thread, else a full refresh followed by this flag's
        // supplier.
        if (override != null)
        {
            result = override;
        }
        else if (FlagHolder.provider == null)
        {
            result = defaultValue;
        }
        else
        {
            synchronized (lock)
            {
                // The main thread never calls a supplier. Before any worker-thread refresh, or
                // after a supplier failed, it gets the default.
                if (FlagProvider.isMainThread())
                {
                    return cachedValue == null ? defaultValue : cachedValue;
                }
            }

            try
            {
                // Refresh the cached value of every registered flag.
                for (CachedFlag flag : FeatureFlags.allFlags)
                {
                    if (FlagProvider.isMainThread())
                    {
                        throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                    }

                    // Every worker-thread call with no override refreshes every registered flag.
                    // With 10 flags that is 10 supplier calls, plus this flag's own call below.
                    V value = null;
                    try
                    {
                        // An IllegalStateException leaves null here, so main-thread reads of that
                        // flag return its default.
                        value = (flag.valueSupplier != null) ? (V) flag.valueSupplier.get() : null;
                    }
                    catch (IllegalStateException ignored)
                    {
                        // The cached value stays null.
                    }

                    synchronized (lock)
                    {
                        flag.cachedValue = value;
                    }
                }
            }
            catch (SecurityException ignored)
            {
            }

            // A SecurityException ends the refresh early, and flags not yet reached keep their
            // previous cached values.
            if (valueSupplier == null)
            {
                // No supplier: use the default value.
                result = defaultValue;
            }
            else
            {
                try
                {
                    // This result is returned but not written to cachedValue.
                    result = valueSupplier.get();
                }
                catch (SecurityException e)
                {
                    result = defaultValue;
                }
                catch (IllegalStateException e)
                {
                    result = defaultValue;
                }
            }
        }

        return result;
    }

    /** Creates a flag from untyped values; the last argument is not used. */
    @SuppressWarnings("unchecked")
    CachedFlag(String name, Object defaultValue, Object fallbackValue, ValueSupplier valueSupplier, byte unused)
    {
        this(name, (V) defaultValue, (V) fallbackValue, valueSupplier);
    }
}
