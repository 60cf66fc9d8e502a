// Stand-in for the measurement library's flag list, and the registry of cached flags.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeatureFlags {
    public static final List<CachedFlag> allFlags = new CopyOnWriteArrayList<>();

    public static final Flag BOOLEAN_CONFIG = new Flag("test_boolean", false);
    public static final Flag DOUBLE_CONFIG = new Flag("test_double", 0.0);
    public static final Flag INT_CONFIG = new Flag("test_int", 0);
    public static final Flag LONG_CONFIG = new Flag("test_long", 0L);
    public static final Flag STRING_CONFIG = new Flag("test_string", "");
    public static final Flag AD_ID_CONSENT_CHECK = new Flag("ad_id_consent_check", true);
    public static final Flag APP_INSTANCE_ID_CONSENT_CHECK = new Flag("app_instance_id_consent_check", true);
    public static final Flag consentFlag = new Flag("consent_state_v1", true);
    public static final Flag DEFERRED_BACKGROUND_STATE = new Flag("deferred_background_state", false);
    public static final Flag ENGAGEMENT_IN_BACKGROUND_EVENT = new Flag("engagement_in_background_event", false);
    public static final Flag DEFAULT_PARAMS_ENABLED = new Flag("default_event_params", false);
    public static final Flag ENGAGEMENT_TIME_REQUIRES_ENABLED = new Flag("engagement_time_requires_enabled", false);
    public static final Flag INCREMENTAL_ENGAGEMENT_TIME = new Flag("incremental_engagement_time", false);
    public static final Flag ENGAGEMENT_TIME_FROM_EVENT_TIMESTAMP = new Flag("engagement_time_from_event_timestamp", false);
    public static final Flag SUPPRESS_ENGAGEMENT_ON_RESET = new Flag("suppress_engagement_on_reset", false);
}
