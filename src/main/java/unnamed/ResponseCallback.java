/*
 * Parses the achievement server's JSON reply and passes new achievements to the listener. The
 * "diff" and "titles" arrays are paired by index into Achievement objects. onSuccess is called
 * only when at least one exists, with notify true when "autosend" equals 1. Malformed JSON and
 * transport errors both end in onFailure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ResponseCallback implements AuthListener {
    final AchievementSync achievementSync;
    final AchievementSync.DiffListener listener;

    ResponseCallback(AchievementSync achievementSync, AchievementSync.DiffListener listener) {
        this.achievementSync = achievementSync;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(int status, String response) {
        try {
            String.format("handle_response: %s", response);

            JSONObject results = new JSONObject(response);
            if (listener != null) {
                JSONArray differences = results.getJSONArray("diff");
                JSONArray titles = results.getJSONArray("titles");
                List<AchievementSync.Achievement> newAchievements = new ArrayList<AchievementSync.Achievement>();
                // Each title is read at the same index as its id, so a titles array shorter than
                // diff throws JSONException and the whole reply is treated as a failure.
                for (int i = 0; i < differences.length(); i++) {
                    String id = differences.getString(i);
                    String.format("id=[%s]", id);
                    newAchievements.add(new AchievementSync.Achievement(id, titles.getString(i)));
                }

                // An empty diff calls neither onSuccess nor onFailure.
                if (newAchievements.size() > 0) {
                    listener.onSuccess(newAchievements, results.getInt("autosend") == 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

            if (listener != null) {
                Error error = new Error(e.getMessage());
                listener.onFailure();
            }
        }
    }

    @Override
    public final void onFailure(int error) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
