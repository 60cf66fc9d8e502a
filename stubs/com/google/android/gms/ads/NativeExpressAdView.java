// Stand-in for the Mobile Ads native express view: a layout that stays empty; loading reports, on
// the main thread, an ad loaded with no content (and no video).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class NativeExpressAdView extends FrameLayout {
    private final VideoController videoController = new VideoController();
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;
    private VideoOptions videoOptions;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * No size or unit id check, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Pause and resume do nothing here; the SDK pauses and resumes the ad's web content.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
