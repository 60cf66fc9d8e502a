// Stand-in for the measurement library's config: its flags, and the two settings read from them.
package unnamed;

public class ConfigHelper extends FlagReader {
    private static final Flag AD_ID_CACHE_DURATION = new Flag("ad_id_cache_duration_ms", 10_000L);
    private static final Flag BACKGROUND_ENGAGEMENT = new Flag("track_background_engagement", false);

    public long getCacheDuration(String appId) {
        return getLong(appId, AD_ID_CACHE_DURATION);
    }

    public boolean tracksBackgroundEngagement() {
        return isEnabled(null, BACKGROUND_ENGAGEMENT);
    }
}
