/*
 * Sends game and app events to Firebase Analytics through one shared tracker bound to a Context.
 * Callers get the tracker from getInstance, which creates it, drops it or rebinds it to a new
 * Context depending on what is passed and on whether the held Context is gone. Game code reports
 * through the listener field: each callback builds a String-to-String map and passes it to
 * logEvent, which copies the map into a Bundle and hands it to Firebase. The static instance is
 * the only state shared between calls.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker extends ContextHolder {

    private static final String TAG = "q";

    private static AnalyticsTracker instance = null;

    /**
     * Each callback flattens its arguments into string values under fixed keys and logs them under
     * a fixed event name. Numbers go through String.valueOf and booleans usually become Yes or No,
     * so Firebase receives only string parameters.
     */
    public GameEventListener listener = new GameEventListener() {
        @Override
        public final void onGameBegin(String cardsType, int level, int gameType, int playerType) {
            String.format("onGameBegin");
            HashMap hashMap = new HashMap();
            hashMap.put("CARDS_TYPE_KEY", cardsType);
            hashMap.put("GAME_LEVEL", String.valueOf(level));
            hashMap.put("GAME_MODE", String.valueOf(gameType));
            hashMap.put("MAX_POINTS", String.valueOf(playerType));
            logEvent("GameBegin", hashMap);
        }

        @Override
        public final void onGameEnd(boolean won) {
            String.format("onGameEnd");
            HashMap hashMap = new HashMap();
            String key = "Won";
            // Booleans become "Yes"/"No" here, whereas onShareOnFacebook below uses String.valueOf
            // and so sends "true"/"false" for the same kind of flag.
            String value = won ? "Yes" : "No";
            hashMap.put(key, value);
            logEvent("GameEnd", hashMap);
        }

        @Override
        public final void onPlayAgain(boolean won, int level) {
            String.format("onPlayAgain");
            HashMap hashMap = new HashMap();
            String key = "Won";
            String value = won ? "Yes" : "No";
            hashMap.put(key, value);
            hashMap.put("GAME_MODE", String.valueOf(level));
            logEvent("PlayAgainButton", hashMap);
        }

        @Override
        public final void onRateApp(String userResult, int gamesWon) {
            String.format("onRateApp");
            HashMap hashMap = new HashMap();
            hashMap.put("Response", userResult);
            hashMap.put("SCORE", String.valueOf(gamesWon));
            logEvent("RateApp", hashMap);
        }

        @Override
        public final void onShareOnFacebook(boolean canceled) {
            String.format("onShareOnFacebook");
            HashMap hashMap = new HashMap();
            hashMap.put("Canceled", String.valueOf(canceled));
            logEvent("PostOnFb", hashMap);
        }

        @Override
        public final void onShareOnFacebookResult(boolean succeded, int gameMode) {
            String.format("onShareOnFacebookResult");
            HashMap hashMap = new HashMap();
            String key = "Won";
            String value = succeded ? "Yes" : "No";
            hashMap.put(key, value);
            hashMap.put("game_start_mode", String.valueOf(gameMode));
            logEvent("PostOnFbUserResult", hashMap);
        }

        @Override
        public final void onShowStatistics(String referrer) {
            String.format("onShowStatistics");
            HashMap hashMap = new HashMap();
            hashMap.put("STATS_REFERRER", referrer);
            logEvent("showStatistics", hashMap);
        }

        @Override
        public final void onShowAchievements(String referrer) {
            String.format("onShowAchievements");
            HashMap hashMap = new HashMap();
            hashMap.put("ACHIEV_REFERRER", referrer);
            logEvent("ACHIEV_REFERRER", hashMap);
        }

        @Override
        public final void onQuitImmediately() {
            String.format("onQuitImmediately");
            HashMap hashMap = new HashMap();
            logEvent("QuitImmediately", hashMap);
        }

        @Override
        public final void onDeckDownload(String deckType, String deckVersion, String status) {
            String.format("onDeckDownload");
            HashMap hashMap = new HashMap();
            hashMap.put("CARDS_TYPE_KEY", deckType);
            hashMap.put("STATUS", deckVersion);
            hashMap.put("EXTRA", status);
            logEvent("ddownload", hashMap);
        }

        @Override
        public final void onPushReceiveNotVerified(String action) {
            String.format("onPushReceiveNotVerified: on action '%s'", action);
            HashMap hashMap = new HashMap();
            hashMap.put("EXTRA", action);
            logEvent("PushReceiveNotVerified", hashMap);
        }

        @Override
        public final void onError(String message, String extra) {
            String.format("onError");
            HashMap hashMap = new HashMap();
            hashMap.put("Description", message);
            // EXTRA is added only when it has text, so a null or empty extra leaves the event with
            // just Description.
            if (extra != null && !extra.isEmpty()) {
                hashMap.put("EXTRA", extra);
            }
            logEvent("onError", hashMap);
        }

        @Override
        public final void onGeneric(String eventName, Map<String, String> eventResult) {
            String.format("onGeneric: %s, params: %s", eventName, eventResult);
            Map hashMap;
            // A null map is replaced by an empty one because logEvent iterates the entries
            // unconditionally. A non-null map is passed through as it is.
            if (eventResult == null) {
                hashMap = new HashMap();
            } else {
                hashMap = eventResult;
            }
            logEvent(eventName, hashMap);
        }

        @Override
        public final void onActivityCreated(String activityName) {
            String.format("onActivityCreated");
            HashMap hashMap = new HashMap();
            hashMap.put("NAME", activityName);
            logEvent("onActivityCreated", hashMap);
        }

        @Override
        public final void onPause(String activityName, Map<String, String> eventData) {
            String.format("onPause");
            Map hashMap;
            // Unlike onGeneric, the caller's own map is reused, so NAME is written into it and the
            // caller sees that entry afterwards; an unmodifiable map would make put throw.
            if (eventData == null) {
                hashMap = new HashMap();
            } else {
                hashMap = eventData;
            }
            hashMap.put("NAME", activityName);
            logEvent("onActivityPause", hashMap);
        }

        @Override
        public final void onResume(String activityName) {
            String.format("onResume");
            HashMap hashMap = new HashMap();
            hashMap.put("NAME", activityName);
            logEvent("onActivityResume", hashMap);
        }

        @Override
        public final void onRemotePeerData(String userId, String roomId, String gameMode, String error) {
            String.format("onRemotePeerData");
            HashMap hashMap = new HashMap();
            hashMap.put("USER_ID", userId);
            hashMap.put("SESSION_ID", roomId);
            hashMap.put("GAME_MODE", gameMode);
            hashMap.put("INVALID-DATA", error);
            logEvent("onRemotePeerData", hashMap);
        }

        @Override
        public final void onStartPurchaseButtonClick(String skuId) {
            String.format("onStartPurchaseButtonClick");
            HashMap hashMap = new HashMap();
            hashMap.put("sku", skuId);
            logEvent("onStartPurchaseButtnClick", hashMap);
        }

        @Override
        public final void onPushTokenServerSync(boolean isSent) {
            String.format("onPushTokenServerSync");
            HashMap hashMap = new HashMap();
            // Sent as "1"/"0", not the Yes/No used by the other boolean events.
            hashMap.put("pushSyncSuccess", isSent ? "1" : "0");
            logEvent("onPushTokenSync", hashMap);
        }

        @Override
        public final void onDirectInviteExpired(boolean askFriendToQuit) {
            String.format("onDirectInviteExpired");
            HashMap hashMap = new HashMap();
            hashMap.put("askQuit", askFriendToQuit ? "Yes" : "No");
            logEvent("onDirectInviteExpired", hashMap);
        }

        @Override
        public final void onShareAppSelected(String contentId, String appName) {
            String.format("onShareAppSelected");
            HashMap hashMap = new HashMap();
            hashMap.put("contextId", contentId);
            hashMap.put("appName", appName);
            logEvent("onShareAppSelected", hashMap);
        }
    };

    /**
     * Private, so instances come only from getInstance, which keeps the static instance as the
     * single shared tracker.
     */
    private AnalyticsTracker(Context context) {
        super(context);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        setContext(null);
        instance = null;
    }

    /**
     * There are four cases. With no instance, a non-null context creates one. An existing instance
     * whose context is gone is dropped when the argument is null, or rebound when a context is
     * given. Otherwise the existing instance is returned and the argument is ignored. For example,
     * getInstance(null) before any creation returns null and logs an error, so callers must handle
     * a null result.
     */
    public static AnalyticsTracker getInstance(Context context) {
        AnalyticsTracker reporter = instance;
        if (reporter == null) {
            if (context != null) {
                instance = new AnalyticsTracker(context);
            }
        } else if (reporter.isContextGone() && context == null) {
            instance = null;
        } else if (instance.isContextGone() && context != null) {
            instance.setContext(context);
        }
        // This is reached with null after the drop case above or when no instance existed and no
        // context was given.
        if (instance == null) {
            Log.logError(TAG, String.format("Failed to get instance. {%s}", context));
        }
        return instance;
    }

    /**
     * params must be non-null because its entries are iterated directly. Every key and value is
     * stored as a String.
     */
    public final void logEvent(String event, Map<String, String> params) {
        String.format("FirebaseAnalytics: eventId=%s, parameters=%s", event, params);
        Bundle bundle = new Bundle();
        for (Map.Entry entry : params.entrySet()) {
            // The casts sit outside the try, so a non-String key or value in a raw map passed
            // through onGeneric throws ClassCastException to the caller.
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        // Any exception from obtaining or calling Firebase Analytics is caught and printed, so a
        // failed log never reaches game code.
        try {
            FirebaseAnalytics.getInstance(getContext()).a.zza(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
