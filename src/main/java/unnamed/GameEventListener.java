/*
 * One method per reportable event, each taking the event's details as plain values; the open-ended
 * ones, onGeneric and onPause, carry extra fields as a string map. Implementations decide how each
 * event is recorded.
 */
package unnamed;

import java.util.Map;

/**
 * The game and app events that AnalyticsTracker reports, one method each.
 */
public interface GameEventListener {
    void onGameBegin(String cardsType, int level, int gameType, int playerType);
    void onGameEnd(boolean won);
    void onPlayAgain(boolean won, int level);
    void onRateApp(String userResult, int gamesWon);
    void onShareOnFacebook(boolean canceled);
    void onShareOnFacebookResult(boolean succeded, int gameMode);
    void onShowStatistics(String referrer);
    void onShowAchievements(String referrer);
    void onQuitImmediately();
    void onDeckDownload(String deckType, String deckVersion, String status);
    void onPushReceiveNotVerified(String action);
    void onError(String message, String extra);
    /**
     * Catch-all for events without a dedicated method: an event name plus its string fields.
     */
    void onGeneric(String eventName, Map<String, String> eventResult);
    void onActivityCreated(String activityName);
    void onPause(String activityName, Map<String, String> eventData);
    void onResume(String activityName);
    void onRemotePeerData(String userId, String roomId, String gameMode, String error);
    void onStartPurchaseButtonClick(String skuId);
    void onPushTokenServerSync(boolean isSent);
    void onDirectInviteExpired(boolean askFriendToQuit);
    void onShareAppSelected(String contentId, String appName);
}
