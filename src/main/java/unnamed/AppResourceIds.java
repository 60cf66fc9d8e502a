/*
 * Holds the generated integer resource id for the fallback notification channel label.
 */
package unnamed;

public final class AppResourceIds {

    public static final class Strings {
        public static final int gcm_fallback_notification_channel_label = 2131624246;
    }
}
