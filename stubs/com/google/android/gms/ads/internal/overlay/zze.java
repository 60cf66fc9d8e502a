// Stand-in for the Mobile Ads full-screen overlay (its obfuscated name): the listener of its video.
package com.google.android.gms.ads.internal.overlay;

public class zze {
    public interface VideoListener {
        void zzvj();
    }

    public VideoListener c;
}
