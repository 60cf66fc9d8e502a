// Stand-in for the backend's match result upload (sscore.php): checks the checksum "c" that
// SendMatchResultsRequest derives from the user id and the scores, and keeps the results it accepts.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScoreHandler implements BackendServer.Handler {
    /** The results accepted, as "user points:computer points", in order. */
    public final List<String> results = Collections.synchronizedList(new ArrayList<>());

    @Override
    public BackendServer.Response handle(BackendServer.Request request) {
        long check;
        try {
            long userScore = Long.parseLong(request.param("user_score"));
            long pcScore = Long.parseLong(request.param("pc_score"));
            check = (userScore * (Long.parseLong(request.param("user_id")) + pcScore) + Long.parseLong(request.param("d"))) % 123 + 1;
        } catch (NumberFormatException e) {
            check = 0;
        }
        boolean valid = "sscore".equals(request.param("a")) && String.valueOf(check).equals(request.param("c"));
        if (valid) {
            results.add(request.param("user_score") + ":" + request.param("pc_score"));
        }
        Map<String, String> tags = new LinkedHashMap<>();
        tags.put("status", String.valueOf(valid ? 200 : 400));
        return BackendServer.Response.ok(BackendServer.xml(tags));
    }
}
