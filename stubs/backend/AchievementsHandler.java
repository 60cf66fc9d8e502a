// Stand-in for the backend's achievements reckoning (diff/achievements.php): from the stats summary
// before a match ("sv") and the one after it ("sv2"), it answers the achievements that the second
// reaches and the first doesn't, with their titles, and asks the app to notify them ("autosend").
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AchievementsHandler implements BackendServer.Handler {
    /** Id, title, the summary's field (GameStatsStore.getStatsSummary) and the count it needs. */
    private static final Object[][] ACHIEVEMENTS = {
            {"first_match", "First match played", 2, 1},
            {"first_win", "First match won", 3, 1},
            {"ten_matches", "Ten matches played", 2, 10},
            {"ten_wins", "Ten matches won", 3, 10},
    };

    @Override
    public BackendServer.Response handle(BackendServer.Request request) {
        String[] before = request.param("sv").split("-");
        String[] after = request.param("sv2").split("-");
        JSONArray diff = new JSONArray();
        JSONArray titles = new JSONArray();
        for (Object[] achievement : ACHIEVEMENTS) {
            int field = (Integer) achievement[2];
            int needed = (Integer) achievement[3];
            if (count(after, field) >= needed && count(before, field) < needed) {
                diff.put(achievement[0]);
                titles.put(achievement[1]);
            }
        }
        try {
            return BackendServer.Response.ok(new JSONObject().put("diff", diff).put("titles", titles)
                    .put("autosend", diff.length() > 0 ? 1 : 0).toString());
        } catch (JSONException e) {
            return new BackendServer.Response(500, "");
        }
    }

    private static int count(String[] summary, int field) {
        try {
            return Integer.parseInt(summary[field]);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
