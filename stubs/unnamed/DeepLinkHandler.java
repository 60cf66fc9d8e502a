// Stand-in for the measurement library's deep-link handler (the measurement engine, not rebuilt
// here, implements it).
package unnamed;

import android.net.Uri;

public abstract class DeepLinkHandler {
    public static void handleDeepLink(DeepLinkHandler handler, boolean isManual, Uri uri, String source, String referrer) {
        handler.onDeepLink(isManual, uri, source, referrer);
    }

    protected abstract void onDeepLink(boolean isManual, Uri uri, String source, String referrer);
}
