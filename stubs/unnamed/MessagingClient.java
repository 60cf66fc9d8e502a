// Stand-in for the GCM client (GoogleCloudMessaging) as the app names it: the registration
// intents it has received. There is no messaging server here: send() hands the message to the
// client's own handler, which claims it as the result of that message id.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessagingClient {
    private static MessagingClient instance;

    final Context context;
    final BlockingQueue<Intent> registrationIntents = new LinkedBlockingQueue<>();

    MessagingClient(Context context) {
        this.context = context;
    }

    static synchronized MessagingClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessagingClient(context.getApplicationContext());
        }
        return instance;
    }

    /** Sends an upstream message to the address given ("<sender>@gcm.googleapis.com"). */
    void send(String to, String msgId, Bundle data) {
        Intent intent = new Intent("com.google.android.gcm.intent.SEND");
        intent.putExtras(data);
        intent.putExtra("google.to", to);
        intent.putExtra("google.message_id", msgId);
        RegistrationMessageHandler handler = new RegistrationMessageHandler(this, Looper.getMainLooper());
        handler.sendMessage(Message.obtain(handler, 0, intent));
    }

    /** Claims the result of an upstream message; false when it carries no message id. */
    boolean dispatchResult(Intent intent) {
        return intent.getStringExtra("google.message_id") != null;
    }
}
