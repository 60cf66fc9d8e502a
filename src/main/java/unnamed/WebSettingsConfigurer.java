/*
 * Configures a WebSettings for the given context and returns Boolean.TRUE when done. It points the
 * app cache at the cache directory and the database at the path for
 * "com.google.android.gms.ads.db". It also turns on database and DOM storage, enables zoom with
 * the on-screen controls hidden, and disables content access.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.concurrent.Callable;

public final class WebSettingsConfigurer implements Callable {
    private final Context context;
    private final WebSettings webSettings;

    @Override
    public final Object call() {
        Context context = this.context;
        WebSettings webSettings = this.webSettings;
        // App cache is set up only when getCacheDir returns non-null; the database and later
        // settings apply either way.
        if (context.getCacheDir() != null) {
            String absolutePath = context.getCacheDir().getAbsolutePath();
            webSettings.setAppCachePath(absolutePath);
            webSettings.setAppCacheMaxSize(0);
            webSettings.setAppCacheEnabled(true);
        }
        String databasePath = context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath();
        webSettings.setDatabasePath(databasePath);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Built-in zoom stays on while its controls are hidden, so pinch gestures work without
        // overlay buttons.
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowContentAccess(false);
        return Boolean.TRUE;
    }

    public WebSettingsConfigurer(Context context, WebSettings webSettings) {
        this.context = context;
        this.webSettings = webSettings;
    }
}
