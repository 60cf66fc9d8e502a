/*
 * Runnable that captures a deep link's uri, source, referrer and manual flag and passes them
 * unchanged to DeepLinkHandler.handleDeepLink when run, so the handling can be queued onto another
 * thread.
 */
package unnamed;

import android.net.Uri;

final class DeepLinkTask
        implements Runnable {
    private final boolean isManual;
    private final String referrer;
    private final Uri uri;
    private final String source;
    private final DeepLinkHandler deepLinkHandler;

    DeepLinkTask(DeepLinkHandler deepLinkHandler, boolean isManual, Uri uri, String source, String referrer) {
        this.deepLinkHandler = deepLinkHandler;
        this.isManual = isManual;
        this.uri = uri;
        this.source = source;
        this.referrer = referrer;
    }

    public final void run() {
        DeepLinkHandler.handleDeepLink(deepLinkHandler, isManual, uri, source, referrer);
    }
}
