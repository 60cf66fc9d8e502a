// Stand-in for the Mobile Ads banner view: a layout that stays empty. Loading keeps the request
// and reports, on the main thread, an ad loaded with no content.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** The request of the last load. */
    public AdRequest getRequest() {
        return request;
    }

    /**
     * No check that size and unit id were set; the Mobile Ads SDK throws IllegalStateException
     * when loading without them.
     */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
