/*
 * Sorts incoming messages whose obj is an Intent. Registration intents are queued on the owning
 * client's registrationIntents. Any other intent goes to the owner's dispatchResult and is
 * rebroadcast within the app's package when that returns false.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.gcm.zzj;

final class RegistrationMessageHandler extends zzj {
    private final MessagingClient owner;

    RegistrationMessageHandler(MessagingClient messagingClient, Looper looper) {
        super(looper);
        owner = messagingClient;
    }

    @Override
    public final void handleMessage(Message message) {
    	
    	Object messageObj = null;
    	if (message != null) {
    		messageObj = message.obj;
    	}
    	
        // A null message or an obj that is not an Intent throws here.
        final Intent intent = (Intent)message.obj;
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            owner.registrationIntents.add(intent);
        } else
        if (!owner.dispatchResult(intent)) {
            intent.setPackage(owner.context.getPackageName());
            owner.context.sendBroadcast(intent);
        }
    }
}
