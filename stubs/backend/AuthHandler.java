// Stand-in for the backend's auth bootstrap (f.php): issues a user id to a new install, keeps the
// one it is sent, and answers the parameters the app keeps (AuthBootstrapper). A test may ask it to
// answer with a message or an upgrade instead.
package backend;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AuthHandler implements BackendServer.Handler {
    private final AtomicInteger nextUserId = new AtomicInteger(1000);

    /** When set: "info", "question", "toast", "upgrade_optional" or "upgrade_mandatory". */
    public volatile String messageType = "";
    /** When set, each answer waits until a test counts it down (30 s at most). */
    public volatile CountDownLatch hold;
    /** The user id of the last answer. */
    public volatile String lastUserId = "";
    /** The "hdata9" ads bucket (ads are off for user ids ending in it). */
    public volatile String hdata9 = "";

    @Override
    public BackendServer.Response handle(BackendServer.Request request) throws IOException {
        if (hold != null) {
            try {
                hold.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        String userId = request.param("user_id");
        if (userId.isEmpty()) {
            userId = String.valueOf(nextUserId.incrementAndGet());
        }
        lastUserId = userId;
        Map<String, String> tags = new LinkedHashMap<>();
        tags.put("status", "200");
        tags.put("message", "OK");
        tags.put("user_id", userId);
        tags.put("use_adv", "1");
        tags.put("fb_share", "1");
        tags.put("c2dm_status", "0");
        tags.put("gdpr_rev_id", "1");
        tags.put("server_timestamp", String.valueOf(System.currentTimeMillis() / 1000 * 10));
        tags.put("mp_base_host", "https://api.backend.example/");
        tags.put("hdata9", hdata9);
        tags.put("b_refresh", "60");
        tags.put("ad_height", "50");
        tags.put("keywords", "cards,scopa");
        tags.put("use_iads", "0");
        if (!messageType.isEmpty()) {
            tags.put("type", messageType);
            tags.put("title", "Message from the server");
            tags.put("text", "Version " + request.param("v") + ": " + messageType.replace('_', ' '));
            tags.put("ok_button_text", "OK");
            tags.put("ko_button_text", "Later");
            tags.put("ok_url", "https://api.backend.example/download/" + request.param("appid"));
        }
        return BackendServer.Response.ok(BackendServer.xml(tags));
    }
}
