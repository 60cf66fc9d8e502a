// Stand-in for the game's push server (c2dm.php and c2dm_callback.php under the push base URL):
// keeps the token each device registered, answers a device's status from it, accepts the
// registrations made under its app key, and takes the ping-backs (a=pb), the reports of removed
// notifications (a=tc) and of a handled disconnect notice (a=handleDisconnect).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps draw order only; shadow and highlight setters are empty, unlike the library's.
 */
public final class PushHandler implements BackendServer.Handler {
    /** The app key this server knows (the manifest's c2dm_app_key); other keys are refused. */
    public volatile String appKey = "scopa-push-key";
    /** The registered token of each device id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    @Override
    public BackendServer.Response handle(BackendServer.Request request) {
        String action = request.param("a");
        String deviceId = request.param("device_id");
        String token = request.param("dt");
        Map<String, String> tags = new LinkedHashMap<>();
        if (request.path.endsWith("/c2dm_callback.php") && (action.equals("pb") || action.equals("tc") || action.equals("handleDisconnect"))) {
            tags.put("status", "OK");
        } else if (action.equals("status")) {
            String registered = tokens.get(deviceId);
            tags.put("device_status", registered == null ? "UNKNOWN" : registered.equals(token) ? "ONLINE" : "OFFLINE");
            tags.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        } else if (action.equals("register")) {
            boolean accepted = appKey.equals(request.param("ak")) && !deviceId.isEmpty() && !token.isEmpty();
            if (accepted) {
                tokens.put(deviceId, token);
            }
            tags.put("status", accepted ? "OK" : "REFUSED");
        } else {
            return new BackendServer.Response(400, "");
        }
        return BackendServer.Response.ok(BackendServer.xml(tags));
    }
}
