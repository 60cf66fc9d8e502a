/*
 * Runs one achievement check off the main thread. It builds a GET URL from the shared
 * AchievementSync fields, the app id, version, locale and stats summary, then hands the response
 * to a ResponseCallback tied to the same listener.
 */
package unnamed;

import com.application.game.scopa.R;

import java.util.Locale;

final class DiffRunnable implements Runnable {
    final AchievementSync achievementSync;
    final String statsSummary;
    final AchievementSync.DiffListener listener;

    DiffRunnable(AchievementSync achievementSync, String statsSummary, AchievementSync.DiffListener listener) {
        this.achievementSync = achievementSync;
        this.statsSummary = statsSummary;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // String.format writes a null baseUrl or userId as the text "null". The context is not
        // rechecked here, so it must still be alive when the thread runs.
        String url = String.format(Locale.getDefault(), "%s?app_id=%s&user_id=%s&v=%s&lang=%s&sv=%s&sv2=%s", achievementSync.baseUrl, achievementSync.getContext().getString(R.string.app_id), achievementSync.userId, AppUtils.getAppVersion(achievementSync.getContext()), AppUtils.getLocale(), achievementSync.initialData, this.statsSummary);
        String.format("_compute_differencesSync: final_url=%s", url);
        HttpClient httpClient = new HttpClient(achievementSync.getContext());
        httpClient.makeGet(url, new ResponseCallback(achievementSync, listener));
    }
}
