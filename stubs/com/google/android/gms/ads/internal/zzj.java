// Stand-in for the Mobile Ads web-view ad manager (its obfuscated name). Ads load with no content
// here: the ad URL a() is null, so nothing is loaded.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.zzef;

import java.util.concurrent.Future;

public class zzj {
    /** The ad request's version info. */
    public static final class Params {
        public final String zzbrf;

        public Params(String versionInfo) {
            this.zzbrf = versionInfo;
        }
    }

    private final Context context;
    private final WebView webView;
    private final Params params;
    private final Future<zzef> signalsFuture;
    private zzef signals;

    public zzj(Context context, WebView webView, Params params, Future<zzef> signalsFuture) {
        this.context = context;
        this.webView = webView;
        this.params = params;
        this.signalsFuture = signalsFuture;
    }

    public static void a(zzj manager, zzef signals) {
        manager.signals = signals;
    }

    public static zzef b(zzj manager) {
        return manager.signals;
    }

    public static Params c(zzj manager) {
        return manager.params;
    }

    public static Context d(zzj manager) {
        return manager.context;
    }

    public static Future<zzef> e(zzj manager) {
        return manager.signalsFuture;
    }

    public static WebView f(zzj manager) {
        return manager.webView;
    }

    public String a() {
        return null;
    }
}
