/*
 * Serves as the common base for this game's screens on top of BaseAuthActivity. It wraps the base
 * context and starts loading sounds when the app singleton reports they are not loaded. It
 * attaches the current match to every event sent. It skips banner, native and rewarded ads when
 * PurchaseValidator accepts the ras string resource. Shared state is reached through
 * ScopaApp.getInstance().
 */
package com.application.game.scopa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.application.common.BaseAuthActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.AppCallbacks;
import unnamed.BaseContextWrapper;
import unnamed.PurchaseCallback;
import unnamed.PurchaseValidator;
import unnamed.UserAgent;

@SuppressLint("Registered")
public class BaseActivity extends BaseAuthActivity {
	private static final String logTag="BaseActivity";
	
    @Override 
	public void attachBaseContext(Context newBase) {
	    super.attachBaseContext(BaseContextWrapper.wrap(newBase));
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ScopaApp appContainer = ScopaApp.getInstance();
		ScopaApp.LoadSoundsAsync task = new ScopaApp.LoadSoundsAsync(appContainer);
		// The soundsLoaded check keeps later screens from starting the load again once the flag is
		// set, and AsyncTask.execute runs the task off the main thread.
		if(!appContainer.soundsLoaded)
			AsyncTask.execute(task);	
		else 
            String.format("LoadSoundsAsync: already loaded {%s}",
                    (appContainer.getCurrentActivity()==null?"null":appContainer.getCurrentActivity().getClass().getSimpleName()));
	}
		
	
	@Override
	public void hideProgress() {
	}
	
	protected static ScopaApp muteStream() {
		return ScopaApp.getInstance();
	}

	@Override
	public final void sendEvent(Map<String, String> argMap) {
		// The match text is Base64-encoded with DEFAULT flags, which insert line breaks; an empty
		// string is sent when there is no game.
		String base64game = (ScopaApp.getInstance().game!=null? Base64.encodeToString(ScopaApp.getInstance().game.toString().getBytes(), Base64.DEFAULT):"");
		
		if(argMap==null) argMap = new HashMap<String, String>();
		
        // A null map is replaced first, so callers may pass null; any partita value already in the
        // map is overwritten.
        argMap.put("partita", base64game);
		
		super.sendEvent(argMap);
	}
	
	/**
	 * Reports an error of a game screen as an event, with the running match.
	 */
	final void reportError(String message) {
		Map<String, String> event = new HashMap<String, String>();
		event.put("error", message);
		sendEvent(event);
	}

	final void trackEvent(String name) {
		String game = (ScopaApp.getInstance().game!=null? ScopaApp.getInstance().game.toString():"");
		
		AnalyticsTracker at = AnalyticsTracker.getInstance(this);
		// Sends the event name, along with the plain match text and the user agent joined by a
		// space.
		at.listener.onShareAppSelected(name, game + " " + UserAgent.getInstance(this).getUserAgent());
	}
	
	
    @Override
    public final AppCallbacks getAppContainer() {
        return ScopaApp.getInstance();
    }


    /**
     * Setup banner ad container, unless ads were removed.
     */
    @Override
    public final void setupBanner(View bannerContainer, boolean hide) {
        // Ads are set up only when no valid purchase is found; the same check is repeated in
        // hasRemovedAds.
        boolean hasPaid=new PurchaseValidator(getApplicationContext()).isValidEncrypted(getString(R.string.ras));
        if(!hasPaid) {
            super.setupBanner(bannerContainer, hide);
        }
    }

    /**
     * load native ad
     *
     * @param adId
     * @param adContainer
     * @param maxAdCount
     * @param refreshRateS
     * @param nativeAdCallback callback
     */
    @Override
    public final void loadNativeAd(String adId, ViewGroup adContainer, int maxAdCount,
                                    int refreshRateS, com.application.common.BaseActivity.NativeAdCallback nativeAdCallback) {

        boolean hasPaid = hasRemovedAds();
        if(!hasPaid) {
            super.loadNativeAd(adId, adContainer, maxAdCount, refreshRateS,
                    nativeAdCallback);
        }
    }

    @Override
    public final void loadRewardedAd(String adId, PurchaseCallback purchaseCallback, boolean bypassThrottle) {
        boolean hasPaid = hasRemovedAds();
        if(!hasPaid)
            super.loadRewardedAd(adId, purchaseCallback, bypassThrottle);
    }

    /**
     * The purchase is validated again on every call, since nothing is cached here.
     */
    public final boolean hasRemovedAds() {
        boolean hasPaid = new PurchaseValidator(getApplicationContext()).isValidEncrypted(getString(R.string.ras));
        return hasPaid;
    }

}
