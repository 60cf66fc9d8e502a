// Stand-in for the GCM client (GoogleCloudMessaging) as the app names it: the registration
// intents it has received and the results of upstream messages, by message id.
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class MessagingClient {
    final Context context;
    final BlockingQueue<Intent> registrationIntents = new LinkedBlockingQueue<>();
    final Map<String, Intent> results = new ConcurrentHashMap<>();

    MessagingClient(Context context) {
        this.context = context;
    }

    /** Keeps the result of an upstream message under its id; false when it carries none. */
    boolean dispatchResult(Intent intent) {
        String messageId = intent.getStringExtra("google.message_id");
        if (messageId == null) {
            return false;
        }
        results.put(messageId, intent);
        return true;
    }
}
