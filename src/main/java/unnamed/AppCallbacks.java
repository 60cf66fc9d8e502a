/*
 * The contract between the application object and the rest of the app. It covers ad setup, crash
 * and event reporting, launch counters, session and invite flags, and notification channel, texts
 * and icon. It also gives the classes of the main and game activities, so helpers can reach them
 * without the concrete application class. It declares only methods: the state behind them, and any
 * order among calls such as incrementLaunchCount and resetLaunchCount, belongs to the implementing
 * class.
 */
package unnamed;

import android.app.Activity;

/**
 * What the app's Application (BaseApp, and the game's ScopaApp) offers to its activities, services
 * and helpers.
 */
public interface AppCallbacks {
    void initMobileAds();

    int getStorageSize();

    void reportException(Activity activity, String filename, String stacktrace);

    void handleSupportRequest(String param);

    void setTime(String param);

    boolean isReady();
    boolean isPlayServicesAvailable();

    void setReady(boolean value);

    void setCurrentActivity(Activity activity);

    boolean isAcceptGameInvitationRequests();

    void setAcceptGameInvitationRequests(boolean value);

    long getClockSkew();

    boolean isSessionInProgress();

    int getLaunchCount();

    void incrementLaunchCount();

    void resetLaunchCount();

    void onNotificationRemoved(String msgId);

    String getDefaultNotificationChannel();

    String getNotificationQuickText();

    String getNotificationText();

    Class<?> getNotificationActivityClass();

    /** The text of a session event's notification: %s is the other player's name. */
    String getSessionMessageFormat();

    /** The small icon of the app's notifications. */
    int getIconResId();

    /** True while invites are to be received without a notification. */
    boolean isSkipNotifications();

    Object getExtraHandler();

    Object getExtraData();

    boolean isEnabled();

    void setEnabled(boolean value);

    SessionClient getSessionClient();

    String getGoogleAuthCode();

    boolean isRegisteredToPushService();

    void setAuthenticated(boolean value);

    void setInForeground(boolean value);

    boolean isForeground();

    void trackEvent(Activity activity, String name, String data);

    /** The launcher's main menu. */
    Class<?> getMainActivityClass();

    /** The game screen. */
    Class<?> getGameActivityClass();

    Object getLauncherClass();
}
