/*
 * Timer task that repeats the direct-link session check for the stored session id and callback,
 * but only while the client still has a pending direct-link start time.
 */
package unnamed;

import java.util.TimerTask;

final class DirectLinkRetryTask extends TimerTask {
    final PurchaseCallback callback;
    final SessionClient client;
    final String sessionId;

    DirectLinkRetryTask(SessionClient client, String sessionId, PurchaseCallback callback) {
        this.client = client;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.client.isDirectLinkPending()) {
            this.client.checkDirectLinkSession(this.sessionId, this.callback);
        }
    }
}
