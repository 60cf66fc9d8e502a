// Stand-in for the game server (mp.php and the sessions' move files): pairs two registered
// players in one session (its id ends with the id of the one who waited, who moves second),
// keeps each move for the other player under the file name that player polls until it is read
// (a rematch counts its moves from 0 again, under the same names), answers query and
// close, and makes and checks the direct invite links.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiplayerHandler implements BackendServer.Handler {

    /** One registered player. */
    static final class Player {
        final String userId, name, fbMy, fbOpponent, directId, options;

        Player(BackendServer.Request r) {
            userId = r.param("user_id");
            name = r.param("user_name");
            fbMy = r.param("fb_id_my");
            fbOpponent = r.param("fb_id");
            directId = r.param("direct_id");
            options = r.param("goptions");
        }

        boolean random() {
            return isNone(directId) && isNone(fbOpponent);
        }

        boolean matches(Player other) {
            if (userId.equals(other.userId)) {
                return false;
            }
            if (directId.equals(other.userId) || other.directId.equals(userId)) {
                return true;
            }
            if (random() && other.random()) {
                return true;
            }
            return !isNone(fbOpponent) && fbOpponent.equals(other.fbMy) && other.fbOpponent.equals(fbMy);
        }
    }

    /** Two players' match: waiting until the second arrives, then ACTIVE, until one closes it. */
    static final class Session {
        final String id;
        final Player waiting;
        volatile Player second;
        volatile String status = "PENDING";
        volatile int cseq = 1;

        Session(String id, Player waiting) {
            this.id = id;
            this.waiting = waiting;
        }

        Player opponentOf(String userId) {
            return waiting.userId.equals(userId) ? second : waiting;
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(100);
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** The move files: "<session>-<user who reads it>-<hand counter>" to the move. */
    private final Map<String, String> moves = new ConcurrentHashMap<>();
    /** The direct links: their session id to the inviting user. */
    private final Map<String, String> links = new ConcurrentHashMap<>();
    /** The timers the server hands out, in milliseconds. */
    public volatile int dataPoolInterval = 2000, chronoPoolTimeout = 17000, handshakePoolInterval = 2000;

    @Override
    public synchronized BackendServer.Response handle(BackendServer.Request r) {
        if (r.path.startsWith("/sessions/")) {
            String file = r.path.substring("/sessions/".length()).replace(".sess", "");
            String move = moves.remove(file);
            return move == null ? new BackendServer.Response(404, "NOT_YET") : BackendServer.Response.ok(move);
        }
        Session session = sessions.get(r.param("session_id"));
        switch (r.param("a")) {
            case "register":
                return register(new Player(r));
            case "query":
                return answer(session, r.param("user_id"));
            case "play":
                if (session == null || !session.status.equals("ACTIVE")) {
                    return new BackendServer.Response(410, "");
                }
                Player opponent = session.opponentOf(r.param("user_id"));
                String move = r.param("card_id");
                moves.put(session.id + "-" + opponent.userId + "-" + r.param("hand_counter"), move);
                if (move.startsWith("CMD:R:")) {
                    session.cseq++;
                }
                return BackendServer.Response.ok("<status>OK</status><cseq>" + session.cseq + "</cseq>");
            case "close_session":
            case "register_cancel":
                if (session != null) {
                    session.status = "CLOSED";
                }
                return BackendServer.Response.ok("<status>OK</status>");
            case "gdl":
                return directLink(r);
            default:
                return BackendServer.Response.ok("<status>OK</status>");
        }
    }

    private BackendServer.Response register(Player player) {
        for (Session session : sessions.values()) {
            if (session.status.equals("PENDING") && session.waiting.matches(player)) {
                session.second = player;
                session.status = "ACTIVE";
                return answer(session, player.userId);
            }
        }
        Session session = new Session(nextId.incrementAndGet() + "-" + player.userId, player);
        sessions.put(session.id, session);
        return answer(session, player.userId);
    }

    private BackendServer.Response answer(Session session, String userId) {
        StringBuilder sb = new StringBuilder();
        sb.append("<status>").append(session == null ? "EXPIRED" : session.status).append("</status>");
        if (session != null) {
            sb.append("<session_id>").append(session.id).append("</session_id>");
            sb.append("<data_pool_interval>").append(dataPoolInterval).append("</data_pool_interval>");
            sb.append("<chrono_pool_timeout>").append(chronoPoolTimeout).append("</chrono_pool_timeout>");
            sb.append("<handshake_pool_interval>").append(handshakePoolInterval).append("</handshake_pool_interval>");
            if (session.status.equals("ACTIVE")) {
                Player opponent = session.opponentOf(userId);
                sb.append("<cseq>").append(session.cseq).append("</cseq><country>EU</country>");
                sb.append("<username>").append(opponent.name).append("</username><remote_avatar></remote_avatar>");
                sb.append("<goptions>").append(session.waiting.options).append("</goptions>");
            }
        }
        return BackendServer.Response.ok(sb.toString());
    }

    private BackendServer.Response directLink(BackendServer.Request r) {
        String sid = r.param("session_id");
        // The invite screen sends its user id as its own id (fb_id_my).
        String userId = r.param("user_id").isEmpty() ? r.param("fb_id_my") : r.param("user_id");
        if (sid.isEmpty()) {
            sid = "d" + nextId.incrementAndGet();
            links.put(sid, userId);
            String link = "https://api.backend.example/invite?app_id=" + r.param("app_id") + "&u=" + userId
                    + "&t=" + System.currentTimeMillis() / 1000 + "&v=120";
            return BackendServer.Response.ok("{\"is_success\":1,\"link\":\"" + link + "\",\"session_id\":\"" + sid
                    + "\",\"app_list\":[],\"status\":\"\",\"reason\":\"\"}");
        }
        String inviter = links.get(sid);
        String status = inviter == null ? "INVALID" : joined(inviter) ? "AVAILABLE" : "WAITING";
        return BackendServer.Response.ok("{\"is_success\":1,\"status\":\"" + status + "\",\"reason\":\""
                + (inviter == null ? "INVALID" : "") + "\"}");
    }

    /** Someone registered to play the inviter directly. */
    private boolean joined(String inviter) {
        for (Session session : sessions.values()) {
            if (session.waiting.directId.equals(inviter)) {
                return true;
            }
        }
        return false;
    }

    static boolean isNone(String id) {
        return id.isEmpty() || id.equals("0");
    }
}
