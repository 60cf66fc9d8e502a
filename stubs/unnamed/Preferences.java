// Stand-in for the measurement library's stored state, kept in memory here.
package unnamed;

import android.os.Bundle;

public class Preferences {
    public static final class Pref<T> {
        private T value;

        Pref(T initial) {
            this.value = initial;
        }

        public synchronized T get() {
            return value;
        }

        public synchronized void set(T value) {
            this.value = value;
        }
    }

    public final Pref<Boolean> inBackground = new Pref<>(false);
    public final Pref<Long> lastEngagementTimestamp = new Pref<>(0L);
    public final Pref<Bundle> defaultParams = new Pref<>(new Bundle());
    public final Pref<Boolean> deepLinkFetched = new Pref<>(false);
    public final Pref<Long> deepLinkRetries = new Pref<>(0L);
    /** 10 seconds. */
    public final Pref<Long> minSessionDuration = new Pref<>(10_000L);
    /** 30 minutes. */
    public final Pref<Long> sessionTimeout = new Pref<>(1_800_000L);
    public final Pref<String> appInstanceId = new Pref<>(null);

    /**
     * Parses null on every call instead of reading a saved consent setting, as the measurement
     * library does.
     */
    public ConsentState getConsent() {
        return ConsentState.parse(null);
    }
}
