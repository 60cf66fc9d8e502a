// Stand-in for the Mobile Ads runtime (its obfuscated name): its app-settings store keeps the last
// settings JSON it was given.
package com.google.android.gms.ads.internal;

public final class zzp {
    public static final class AppSettings {
        private String json;

        public synchronized void zzeh(String json) {
            this.json = json;
        }
    }

    private static final zzp instance = new zzp();
    private final AppSettings appSettings = new AppSettings();

    public static zzp zzku() {
        return instance;
    }

    public AppSettings zzwz() {
        return appSettings;
    }
}
