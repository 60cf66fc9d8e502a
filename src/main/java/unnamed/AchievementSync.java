/*
 * Checks a remote service for newly earned achievements, turns them into a tappable notification,
 * and reads that notification's intent back when the app opens. A single shared instance, created
 * by getInstance and filled by withData, holds the base URL, user id and initial data.
 * computeDifferences checks these, then runs a DiffRunnable on a new thread that sends the
 * request, and its ResponseCallback feeds the parsed achievements to a listener. That listener
 * builds a notification whose bundle carries type "goto-achievements" and the descriptions under
 * ".ac_data", which parseIntent later recognises.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.application.game.scopa.Main;
import com.application.game.scopa.R;
import com.application.game.scopa.ScopaApp;

import java.util.ArrayList;
import java.util.List;

public class AchievementSync extends ContextHolder {
    private static final String logTag = "dj";

    /**
     * Receives the outcome of an achievement check; notify tells whether the new achievements
     * should be shown as a notification.
     */
    public interface DiffListener {
        public void onSuccess(List<Achievement> newAc, boolean notify);
        public void onFailure();
    }

    /**
     * Shared instance; withData writes its fields and DiffRunnable reads them on a worker thread.
     */
    private static AchievementSync instance = null;

    /**
     * Sent to the server as the sv parameter; while it is null, computeDifferences reports failure
     * and sends nothing.
     */
    String initialData = null;
    String baseUrl = null;
    String userId = null;

    private AchievementSync(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is kept; later calls return the same instance without
     * replacing it, so setContext is needed to point it at a newer context.
     */
    public static AchievementSync getInstance(Context context) {
        if (instance == null) {
            instance = new AchievementSync(context);
            // initial data is empty
            AchievementSync.getInstance(context).initialData = null;
        }

        return instance;
    }

    /**
     * Precondition: getInstance must have run first, otherwise instance is null and the first
     * assignment throws NullPointerException. Overwrites all three fields of the shared instance
     * and returns it.
     */
    public static AchievementSync withData(final String initialData, String baseUrl, final String userId) {
        AchievementSync instance1 = instance;
        instance1.initialData = initialData;
        instance1.baseUrl = baseUrl;
        instance1.userId = userId;

        // (re) initialize the instance
        return instance1;
    }

    /**
     * Returns a URL only for an "update" message when a market app is available. The
     * "goto-achievements" case hands the ".ac_data" list to the listener and then returns null, as
     * do a missing intent, a missing "messageBundle" and an unknown type.
     */
    public static String parseIntent(final Context context, final Intent intent, DiffListener listener) {
        if (intent != null && intent.getBundleExtra("messageBundle") != null) {
            Bundle b = intent.getBundleExtra("messageBundle");
            //Build marketUrl
            String pkgName = context.getPackageName();
            // Overrides need more than one character, so a "pkg" of "x" is ignored and the app's
            // own package name is kept; "url" follows the same rule.
            if (b.getString("pkg") != null && b.getString("pkg").length() > 1) {
                pkgName = b.getString("pkg");
            }
            String marketUrl = "market://details?id=" + pkgName;
            if (b.getString("url") != null && b.getString("url").length() > 1) {
                marketUrl = b.getString("url");
            }
            String.format("parseIntent: pkg=%s, url=%s, type=%s, hasAM=%s", pkgName, marketUrl, b.getString("type"), Boolean.valueOf(AppUtils.isMarketAvailable(context)));
            if (b.getString("type") != null) {
                String action = b.getString("type");
                if (action.equals("goto-achievements")) {
                    listener.onSuccess((List) b.getStringArrayList(".ac_data"), false);
                } else if (action.equals("update")) {
                    if (AppUtils.isMarketAvailable(context)) {
                        return marketUrl;
                    }
                } else {
                    // default case
                    String.format("parseIntent: WARN: action '%s' not handled", action);
                }
            }
        }

        return null;
    }

    /**
     * Returns at once if the context is gone or initialData is null; otherwise the network work
     * runs on a separate thread, so this method never waits for the result.
     */
    public final void computeDifferences() {
        if (isContextGone()) {
            Log.logError(logTag, "ComputeDifferences: invalid context!");
            return;
        }
        final String statsSummary = GameStatsStore.getInstance2(getContext()).getStatsSummary();
        final DiffListener listener = new DiffListener() {
            @Override
            public void onSuccess(List<Achievement> newAc, boolean notify) {
                new StringBuilder("Achievements::onSuccess: --- newAc=").append(newAc.size());
                // The context may have been released while the request was running, so it is
                // checked again before a notification is built.
                if (isContextGone()) {
                    // loosley check for activity based on its context
                    return;
                }
                ArrayList<String> descriptions = new ArrayList(newAc.size());

                for (Achievement ac : newAc) {
                    descriptions.add(ac.description);
                }
                // The server's autosend flag decides this; when notify is false the descriptions
                // are collected but nothing is shown.
                if (notify) {
                    _createNotification(descriptions);
                }
            }

            @Override
            public void onFailure() {
                // failures are ignored here
            }
        };

        DiffRunnable computeDifferencesSync = null;

        // This listener's onFailure is empty, so this path only logs and returns.
        if (this.initialData == null) {
            Log.logError(logTag, "_compute_differences: initial_data is null!");
            Error error = new Error("missing initial data!");
            listener.onFailure();
            return;
        }

        computeDifferencesSync = new DiffRunnable(this, statsSummary, listener);

        // Exceptions from creating or starting the thread are printed and the check is dropped.
        try {
            Thread thread = new Thread(computeDifferencesSync);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Builds the notification config from string resources and the app icon, then copies every
     * config field into the bundle that travels with the notification to Main.
     */
    private void _createNotification(ArrayList<String> achievements) {
        String text = getContext().getString(R.string.alert_new_achievements_notify_text);
        String.format("_createNotification: text=%s", text);

        NotificationConfig config = new NotificationConfig(ScopaApp.getInstance().getDefaultNotificationChannel(), getContext().getString(R.string.alert_c2dm_notify_quicktext), getContext().getString(R.string.alert_new_achievements_notify_quicktext), text, AppUtils.getAppIconResId(getContext()), 10);
        Bundle b = new Bundle();
        b.putString(".channelId", config.channelId);
        b.putString(".quicktext", config.quickText);
        b.putString(".title", config.title);
        b.putString(".message", config.message);
        b.putInt(".icon", config.icon);
        b.putInt(".notify_id", config.notifyId);
        b.putBoolean(".vibrate", config.vibrate);
        b.putLongArray(".vibrate_pattern", config.vibratePattern);
        b.putBoolean(".swipeable", config.swipeable);

        // These two keys match what parseIntent checks: "type" selects the goto-achievements
        // branch and ".ac_data" carries the descriptions.
        b.putString("type", "goto-achievements");
        b.putStringArrayList(".ac_data", achievements);

        NotificationHelper.getInstance(getContext()).showNotification(Main.class, config, b, null);
    }

    /**
     * One achievement from a server reply: its id comes from the "diff" array and its description
     * from the "titles" entry at the same index.
     */
    public static final class Achievement {
        private String achievementId = null;
        String description = null;

        Achievement(String id, String description) {
            this.achievementId = id;
            this.description = description;
        }

        @Override
        public final String toString() {
            return String.format("{id=%s, description=%s}", this.achievementId, this.description);
        }
    }
}
