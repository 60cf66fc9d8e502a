// Stand-in for the Mobile Ads rewarded ad: it loads with no content (reported on the main thread);
// shown, it shows nothing, grants its reward (1 "reward") and closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean loaded = false;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback callback) {
        // Never fails; the SDK may call onRewardedAdFailedToLoad instead.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(AdRequest.ERROR_CODE_NETWORK_ERROR);
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdOpened();
                // Fixed reward; the SDK grants the amount and type set for the ad unit.
                callback.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
