/*
 * Gives the app's screens shared lifecycle handling, routing of social-login activity results,
 * GDPR consent checks, and banner, interstitial, native express and rewarded ads. Lifecycle
 * callbacks keep the visible flag and the application's foreground state current, and the banner
 * refresh job reads that flag before each reload. Banner flow runs setupBanner, then
 * createBannerView and loadBanner, and loadBanner posts bannerRefreshJob on adView, which calls
 * loadBanner again while the screen is shown. Each ad load first calls BaseApp.initMobileAds.
 * onDestroy tears down every ad type, and ad listeners check isFinishing or isDestroyed so late
 * SDK events do not reach a dead screen.
 */
package com.application.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.application.common.exceptions.AppError;
import com.application.common.facebook.User;
import com.application.common.graphics.RelativeLayoutWithMaxHeight;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.security.InvalidParameterException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.AuthBootstrapper;
import unnamed.FacebookManager;
import unnamed.GoogleLoginHelper;
import unnamed.Log;
import unnamed.NetworkUtils;
import unnamed.UserSession;
import unnamed.AppUtils;
import unnamed.TimeUtils;
import unnamed.BannerHelper;
import unnamed.PromoBannerView;
import unnamed.AppCallbacks;
import unnamed.SharedPreferencesStore;
import unnamed.AnalyticsTracker;
import unnamed.ViewSizeUtils;
import unnamed.Action;
import unnamed.PurchaseCallback;
import unnamed.ResourceIds;

/**
 * Lint's missing-permission warning is suppressed for the whole class, so every method may call
 * APIs that need runtime permissions without further annotation.
 */
@SuppressLint("MissingPermission")
public class BaseActivity extends AppCompatActivity
{
	/**
	 * Static, so it is shared by every activity. It gates AnalyticsTracker lifecycle calls and
	 * Facebook activateApp, and stays off unless something sets it before the activity is created.
	 */
	public static boolean analyticsEnabled = false;
	private final static String TAG = "BaseActivity";
	VideoController videoController;
	/**
	 * Set true in onResume and false in onPause. bannerRefreshJob reads it so a scheduled refresh
	 * loads a new banner only while this screen is in front.
	 */
	public final AtomicBoolean visible = new AtomicBoolean(false);
	/**
	 * Starts true, is cleared in onCreate and is set again in onDestroy. isDestroyed reads it only
	 * on platforms older than API 17.
	 */
	private final AtomicBoolean destroyed = new AtomicBoolean(true);
	/**
	 * Holds the pause timestamp after onPause. onResume turns it into the elapsed hidden time in
	 * milliseconds, and zero means the activity has not been paused yet.
	 */
	private long hiddenSince = 0;
	private NativeExpressAdView nativeAdView;
	private RewardedAd rewardedAd;
	/**
	 * Recomputed at the end of every onActivityResult. It is true only when the request code
	 * matched one of the four social-login cases, so a subclass can read it after calling super.
	 */
	protected boolean activityResultHandled = false;
	/**
	 * Guards onLayoutReady so it runs once per activity instance even if the inflate helper fires
	 * on every onStart. onDestroy resets it.
	 */
	boolean layoutReadyNotified = false;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Cleared here so that the pre-API-17 isDestroyed fallback reports a live activity from
		// creation on.
		destroyed.set(false);
		final String className = getClass().getSimpleName();
		String.format("onCreate: {%s} isRegisteredToPushService=%s, sig=%s",
				className,
				getAppContainer().isRegisteredToPushService(),
				AppUtils.getSignatureHash(this));
		// Hardware volume keys then adjust the music stream, which is the stream the interstitial
		// code mutes and unmutes.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		if (analyticsEnabled)
			AnalyticsTracker.getInstance(this).listener.onActivityCreated(className);
		// Called on each creation. The ad loaders call initMobileAds again before each request, so
		// no load depends on this call alone.
		getAppContainer().initMobileAds();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		String.format("onStart: {%s}", getClass().getSimpleName());
		// Registered on every start, so the application always points at the most recently started
		// screen.
		getAppContainer().setCurrentActivity(this);
		// Runs when inflation of the content view is done. It posts to the UI thread and checks
		// layoutReadyNotified there, so onLayoutReady runs at most once per instance and never
		// after the activity is finishing or destroyed.
		final Action auxCallback = new Action()
		{
			@Override
			public void run()
			{
				String.format("onStart::onNotifyInflateComplete: layoutReadyNotified=%s {%s}",
						layoutReadyNotified,
						getClass().getSimpleName());
				if (!layoutReadyNotified)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// The flag is set before the finishing check, so a finishing activity
							// also suppresses any later attempt.
							layoutReadyNotified = true;
							if (getBaseContext() == null || isFinishing() || isDestroyed())
								return;
							onLayoutReady();
						}
					});
				}
			}
		};
		final View target = AppUtils.getContentView(this);
		AppUtils.onNotifyInflateComplete(target, auxCallback);
	}

	/**
	 * Hook for subclasses that need measured views. It is reached only through the onStart inflate
	 * callback.
	 */
	public void onLayoutReady()
	{
		String.format("onLayoutReady: {%s}", getClass().getSimpleName());
	}

	@Override
	public void onStop()
	{
		super.onStop();
		String.format("onStop: {%s}", getClass().getSimpleName());
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		final String className = getClass().getSimpleName();
		String.format("onRestart: {%s}", className);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		final String className = getClass().getSimpleName();
		String.format("onPause: {%s}", className);
		visible.set(false);
		hiddenSince = TimeUtils.currentTimeMillis();

		((AppCallbacks) getApplication()).setInForeground(false);
		if (analyticsEnabled)
			AnalyticsTracker.getInstance(this).listener.onPause(className, (Map) null);

		// Native express ads are paused and resumed together with the activity. Nothing happens
		// when no native ad was loaded.
		if (nativeAdView != null)
		{
			nativeAdView.pause();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		visible.set(true);
		// Turns the stored pause time into a duration. For example, a pause at 1000 and a resume
		// at 4500 leave 3500. The zero check skips the first resume after creation.
		if (hiddenSince > 0)
			hiddenSince = TimeUtils.currentTimeMillis() - hiddenSince;
		((AppCallbacks) getApplication()).setInForeground(true);

		String.format(Locale.getDefault(), "onResume: {%s} was hidden for %dMs",
				getClass().getSimpleName(),
				hiddenSince);

		if (analyticsEnabled)
			AnalyticsTracker.getInstance(this).listener.onResume(getClass().getSimpleName());

		// Facebook app activation needs both the static analytics switch and a configured Facebook
		// app id.
		if (analyticsEnabled && FacebookManager.isFacebookAppIdConfigured(this))
		{
			AppEventsLogger.activateApp(this);
		}

		if (nativeAdView != null)
		{
			nativeAdView.resume();
		}
	}

	@Override
	public void onDestroy()
	{
		// The flags are reset first, so listener callbacks that arrive during teardown see a
		// destroyed activity with no banner.
		destroyed.set(true);
		layoutReadyNotified = false;
		bannerLoaded = false;

		final long hideTime = TimeUtils.currentTimeMillis() - hiddenSince;
		String.format(Locale.getDefault(),
				"onDestroy: {%s} hideTime: %dms, adView=%s, i=%s",
				getClass().getSimpleName(),
				hideTime,
				adView,
				interstitialAd == null ? "null" : interstitialAd.getClass().getSimpleName());

		// Detaches and destroys the banner here inside a try, so a failure does not stop the
		// remaining teardown. destroyBanner later cancels the refresh job and clears the field.
		if (adView != null)
		{
			try
			{
				// Remove it from the parent if we can
				if (adView != null && adView.getParent() != null)
				{
					if (adView.getParent() instanceof ViewGroup)
					{
						final ViewGroup parent = (ViewGroup) adView.getParent();
						parent.removeView(adView);
					}
				}
				// Clear anything from the view
				adView.removeAllViews();
				adView.setAdListener(null);
				// Destroy the view
				adView.destroy();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		Object auxObject = adView == null ? "null" : adView;
		String.format("onDestroy: view=%s", auxObject);
		// Every ad type is released before super.onDestroy. The helpers tolerate null fields, so
		// the order only matters for the banner, whose refresh job is removed in destroyBanner.
		destroyRewardedAd();
		destroyInterstitials();
		destroyBanner();
		destroyNativeAd();
		super.onDestroy();
	}

	@Override
	protected void finalize() throws Throwable
	{
		final String className = getClass().getSimpleName();
		String.format("finalize: {%s}", className);
		super.finalize();
	}

	/**
	 * Routes results of the social-login screens to static helpers. In each case the flow state
	 * machine listener is updated first and the caller's callback second. Both switches run on
	 * every result, but each request code matches at most one case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String.format(Locale.getDefault(),
				"onActivityResult: {%s} requestCode=%d resultCode=%d data=%s",
				this.getClass().getSimpleName(),
				requestCode, resultCode, data == null ? "null" : data);

		super.onActivityResult(requestCode, resultCode, data);
		String.format(Locale.getDefault(),
				"_isSocialLoginResultHandled: {%s} requestCode=%d resultCode=%d data=%s",
				getClass().getSimpleName(),
				requestCode, resultCode, data == null ? "null" : data);

		final int lastRequestCode = requestCode;
		String.format(Locale.getDefault(), "isActivityResultHandled: requestCode=%d, resultCode=%d",
				lastRequestCode, resultCode);

		boolean fbResultHandled = false;
		switch (lastRequestCode)
		{
			// A missing flow is reported as a fatal error, and the case stops without touching
			// callbacks. The flow succeeds only when the result is RESULT_OK and the session is
			// also logged in.
			case 10002: // REQUEST_FACEBOOK_LOGIN
			{
				fbResultHandled = true;
				if (FacebookManager.loginFlow == null)
				{
					Log.logError(FacebookManager.TAG,
							"REQUEST_FACEBOOK_LOGIN: FATAL ERROR!! loginFlow is null");
					if (FacebookManager.loginCallback != null)
						FacebookManager.loginCallback.onFatalError(new AppError("MISSING_FLOW"));
					break;
				}

				// update the flow state machine
				if (FacebookManager.isLoggedIn() && resultCode == RESULT_OK)
					FacebookManager.loginFlow.listener.onSuccess();
				else
					FacebookManager.loginFlow.listener.onFailure(new AppError("login canceled or failed"));

				// Callback outcomes: RESULT_OK while logged in calls onComplete(null); RESULT_OK
				// without a login calls onComplete with a "login failed" error; any other result
				// calls onCancel.
				if (resultCode == RESULT_OK)
				{
					if (FacebookManager.isLoggedIn())
					{
						if (FacebookManager.loginCallback != null)
							FacebookManager.loginCallback.onComplete(null);
					}
					else
					{
						if (FacebookManager.loginCallback != null)
							FacebookManager.loginCallback.onComplete(new AppError("login failed"));
					}
				}
				else
				{
					if (FacebookManager.loginCallback != null)
						FacebookManager.loginCallback.onCancel();
				}
			}
			break;

			// On RESULT_OK the picked user is read from the ".opponent_user" extra and passed on.
			// An OK result with no data is reported as an "error in picker" failure.
			case 10004: // REQUEST_FACEBOOK_PICK_FRIEND
			{
				fbResultHandled = true;
				if (resultCode == RESULT_OK)
				{
					if (data != null)
					{
						final User opponent = (User) data.getExtras().getParcelable(".opponent_user");
						new StringBuilder("isActivityResultHandled::REQUEST_FACEBOOK_PICK_FRIEND: opponent=")
								.append(opponent);
						if (FacebookManager.pickFriendCallback != null)
							FacebookManager.pickFriendCallback.onFriendPicked(opponent, null);
					}
					else if (FacebookManager.pickFriendCallback != null)
						FacebookManager.pickFriendCallback.onFriendPicked(null, new AppError("error in picker"));
				}
				else
				{
					// On a non-OK result, an AppError returned in the ".error" extra is forwarded
					// if present; otherwise the pick counts as canceled.
					AppError error = null;
					if (data != null && data.getExtras() != null)
						error = (AppError) data.getExtras().getParcelable(".error");
					if (error != null)
					{
						new StringBuilder("isActivityResultHandled: error=").append(error);
						if (FacebookManager.pickFriendCallback != null)
							FacebookManager.pickFriendCallback.onFriendPicked(null, error);
					}
					else if (FacebookManager.pickFriendCallback != null)
						FacebookManager.pickFriendCallback.onFriendPicked(null, new AppError("pick canceled"));
				}
			}
			break;
		}

		String.format("isActivityResultHandled: requestCode=%d, resultCode=%d, data%s",
				lastRequestCode, resultCode, data);
		// Missing data or extra gives 0. The Google cases use a non-zero code to tell a real error
		// apart from a user cancel.
		int lastErrorCode = 0;
		if (data != null)
			lastErrorCode = data.getIntExtra(".last_err_code", 0);
		String.format("isActivityResultHandled: last_err_code=%d", lastErrorCode);

		boolean signInResultHandled = false;
		switch (lastRequestCode)
		{
			// The flow fails unless the user is signed in and the result is RESULT_OK. Callback:
			// OK and signed in calls onComplete(null); OK but not signed in calls
			// onComplete("login failed"); a non-OK result with error code 7 calls
			// onComplete("code=7"); a non-OK result with code 0 calls onCancel.
			case 10012: // REQUEST_GOOGLE_LOGIN
			{
				signInResultHandled = true;

				if (GoogleLoginHelper.flow == null)
				{
					Log.logError(GoogleLoginHelper.TAG,
							"REQUEST_GOOGLE_LOGIN: FATAL ERROR!! loginFlow is null");
					if (GoogleLoginHelper.callback != null)
						GoogleLoginHelper.callback.onFatalError(
								new AppError("MISSING_FLOW"));
					break;
				}

				// update the flow state machine
				if (!GoogleLoginHelper.isSignedIn() || resultCode != RESULT_OK)
				{
					if (lastErrorCode != 0)
						GoogleLoginHelper.flow.listener.onFailure(new AppError("login error"));
					else
						GoogleLoginHelper.flow.listener.onFailure(new AppError("login canceled"));
				}
				else
					GoogleLoginHelper.flow.listener.onSuccess();

				if (resultCode == RESULT_OK)
				{
					if (GoogleLoginHelper.isSignedIn())
					{
						if (GoogleLoginHelper.callback != null)
							GoogleLoginHelper.callback.onComplete(null);
					}
					else
					{
						if (GoogleLoginHelper.callback != null)
							GoogleLoginHelper.callback.onComplete(new AppError("login failed"));
					}
				}
				else
				{
					if (lastErrorCode != 0)
					{
						if (GoogleLoginHelper.callback != null)
							GoogleLoginHelper.callback.onComplete(new AppError("code=" + lastErrorCode));
					}
					else
					{
						if (GoogleLoginHelper.callback != null)
							GoogleLoginHelper.callback.onCancel();
					}
				}
			}
			break;

			// Mirror of login: the flow succeeds only when RESULT_OK arrives and the user is no
			// longer signed in. With OK, still being signed in is reported as "logout failed"; any
			// non-OK result calls onCancel.
			case 10013: // REQUEST_GOOGLE_LOGOUT
			{
				signInResultHandled = true;
				if (GoogleLoginHelper.flow == null)
				{
					Log.logError(GoogleLoginHelper.TAG,
							"REQUEST_GOOGLE_LOGOUT: FATAL ERROR!! logoutFlow is null");
					if (GoogleLoginHelper.callback != null)
						GoogleLoginHelper.callback.onFatalError(
								new AppError("MISSING_FLOW"));
					break;
				}

				// update the flow state machine
				if (GoogleLoginHelper.isSignedIn() || resultCode != RESULT_OK)
					GoogleLoginHelper.flow.listener.onFailure(new AppError("logout canceled or failed"));
				else
					GoogleLoginHelper.flow.listener.onSuccess();

				if (resultCode == RESULT_OK)
				{
					if (GoogleLoginHelper.isSignedIn())
					{
						if (GoogleLoginHelper.callback != null)
							GoogleLoginHelper.callback.onComplete(new AppError("logout failed"));
					}
					else
					{
						if (GoogleLoginHelper.callback != null)
							GoogleLoginHelper.callback.onComplete(null);
					}
				}
				else
				{
					if (GoogleLoginHelper.callback != null)
						GoogleLoginHelper.callback.onCancel();
				}
			}
			break;
		}
		String.format("_isSocialLoginResultHandled: isActivityResultHandled: FacebookHelper=%s, SignInHelper=%s",
				fbResultHandled, signInResultHandled);
		// True for any of the four handled request codes. It stays false for every other code.
		activityResultHandled = fbResultHandled || signInResultHandled;
	}

	/**
	 * From API 17 the platform state is used. Earlier versions rely on the destroyed flag kept by
	 * onCreate and onDestroy.
	 */
	@SuppressWarnings("DEPRECATION")
	@Override
	public boolean isDestroyed()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			return super.isDestroyed();
		else
			return destroyed.get();
	}

	@SuppressWarnings("DEPRECATION")
	@Override
	public boolean isFinishing()
	{

		return super.isFinishing();
	}

	/**
	 * Every ad and analytics path goes through this cast, so the app's Application class must
	 * implement AppCallbacks or a ClassCastException follows.
	 */
	protected AppCallbacks getAppContainer()
	{
		return (AppCallbacks) getApplication();
	}

	/**
	 * Copies each map entry into a JSON object and sends it with an empty event name. A null map
	 * throws inside the try, is caught, and "{}" is still sent. An exception partway through sends
	 * the entries added so far.
	 */
	public void sendEvent(final Map<String, String> prd)
	{
		final JSONObject data = new JSONObject();
		try
		{
			for (Map.Entry<String, String> entry : prd.entrySet())
				data.put(entry.getKey(), entry.getValue());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		getAppContainer().trackEvent(this, "", data.toString());
	}

	/**
	 * Defaults to 1. The server parameter "gdpr_rev_id" replaces the default when present, so "3"
	 * gives 3. An unparseable value is logged and the default is kept.
	 */
	public final int getGdprRevisionId()
	{
		int rev = 1;
		try
		{
			final String value = AuthBootstrapper.getInstance(this).getParam("gdpr_rev_id");
			if (value != null)
				rev = Integer.parseInt(value);
		}
		catch (Exception e)
		{
			Log.logError(TAG, String.format("Gdpr_getRevisionId: ERR: %s", e.getMessage()));
		}
		return rev;
	}

	/**
	 * True if any of the three stored consent flags is unset, or if the stored privacy revision is
	 * older than the server revision. For example, a stored 2 against a server 3 gives true even
	 * with all flags set.
	 */
	public final boolean isGdprDialogNeeded()
	{
		final int rev = getGdprRevisionId();
		String.format(Locale.getDefault(), "GdprDialog_shouldBeDisplayed: rev: %d", rev);
		final SharedPreferencesStore preferences = SharedPreferencesStore.getInstance(this);
		return !preferences.isGdprAgeAccepted()
				|| !preferences.isGdprAgeConfirmed()
				|| !preferences.isGdprAdsPersonalizationSet()
				|| preferences.getGdprPrivacyRevisionId() < rev;
	}

	// BANNER ADS

	AdView adView = null;
	/**
	 * Set by BannerAdListener.onAdLoaded, which also stores the load time in Unix seconds in
	 * bannerLoadTime. onDestroy clears it.
	 */
	boolean bannerLoaded = false;
	long bannerLoadTime = 0;

	/**
	 * Posted on adView by scheduleBannerRefresh. It reloads only when adView exists and the screen
	 * is visible. If hidden, it neither loads nor reschedules, so refreshing restarts only on the
	 * next loadBanner call, for example from setupBanner or onAdClosed.
	 */
	Runnable bannerRefreshJob = new Runnable()
	{
		@Override
		public void run()
		{
			final String className = BaseActivity.this.getClass().getSimpleName();
			String.format("bannerRefreshJob::run: activity {%s} visible: %s",
					className,
					visible.get());
			if (adView == null)
				String.format("bannerRefreshJob::run::view is null {%s}", className);
			else if (visible.get())
				loadBanner(adView);
		}
	};

	/**
	 * The container must be a RelativeLayout, otherwise InvalidParameterException is thrown. If
	 * createBannerView returns null, only the promo banner is added, and loadBanner(null) then
	 * logs and returns. useInterstitial additionally preloads an interstitial with no callback.
	 */
	protected void setupBanner(View container, boolean useInterstitial)
	{
		final int width;
		final int height;
		adView = createBannerView();
		final AdView view = adView;
		final Context context = getBaseContext();

		if (container instanceof RelativeLayout == false)
		{
			throw new InvalidParameterException("Container must be RelativeLayout. Found: " + container);
		}
		if (view == null)
		{
			BannerHelper.addPromoBanner(this, (RelativeLayout) container);
		}
		else
		{
			AppUtils.getScreenDensity(context);
			width = AppUtils.getScreenWidth(context);

			// smart banner max height in dp, depending on the screen height
			final Context containerContext = container.getContext();
			// Maximum banner height in dp comes from the screen height in dp: up to 400 gives 32,
			// above 720 gives 90, and anything between gives 50. For example, 1920 px at density 3
			// is 640 dp, so 50 dp, which is then converted to pixels.
			int dp = 50;
			final float density = AppUtils.getScreenDensity(containerContext);
			final int screenHeightDp = (int) (AppUtils.getScreenHeight(containerContext) / density);
			if (screenHeightDp <= 400)
				dp = 32;
			else if (screenHeightDp > 720)
				dp = 90;
			String.format(Locale.getDefault(),
					"getSmartBannerMaxHeight_DP: screen dp=%dx%d, ret=%d",
					(int) (AppUtils.getScreenWidth(containerContext) / density),
					screenHeightDp,
					dp);
			height = ViewSizeUtils.dpToPx(dp);

			// A max-height container is capped at the same dp value, and the layout listener
			// receives the pixel height computed above.
			if (container instanceof RelativeLayoutWithMaxHeight)
			{
				((RelativeLayoutWithMaxHeight) container).setMaxHeightDp(dp);
			}
			container.addOnLayoutChangeListener(new BannerHelper.ContainerLayoutListener(container, height));
			// The container is stretched to the full screen width with a wrapping height, and the
			// same parameters are then applied to the ad view.
			final ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
			{
				containerLayoutParams.width = width;

				containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

				String.format(Locale.getDefault(),
						"mpvl=%dx%d, container=%dx%d",
						containerLayoutParams.width,
						containerLayoutParams.height,
						container.getMeasuredWidth(),
						container.getMeasuredHeight());
			}
			view.setLayoutParams(containerLayoutParams);

			final RelativeLayout.LayoutParams viewLayoutParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The ad is centred horizontally inside the container, and the container's gravity
			// keeps its content at the bottom centre.
			viewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			((RelativeLayout) container).addView(view, viewLayoutParams);

			((RelativeLayout) container).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			container.invalidate();

			// If either hosts-file check fails or there is no network, a promo banner is placed
			// behind the ad view. bringToFront keeps the ad on top, and
			// BannerAdListener.onAdLoaded removes the promo once a real ad arrives.
			final boolean isAdmobEnabled = AppUtils.checkEtcHostFile("admob")
					&& AppUtils.checkEtcHostFile("mopub");
			if (!isAdmobEnabled || !NetworkUtils.isNetworkAvailable(context))
			{
				BannerHelper.addPromoBanner(this, (RelativeLayout) container);
				view.bringToFront();
			}
		}
		loadBanner(adView);
		if (useInterstitial)
			loadInterstitial(null);
	}

	/**
	 * True only when the server parameter "hdata9" is a non-empty integer equal to the last digit
	 * of the stored user id. For example, id "10457" with "7" gives true. A missing parameter, no
	 * user id, or a non-numeric digit or parameter gives false.
	 */
	private boolean _sda()
	{
		final String hash = AuthBootstrapper.getInstance(this).getParam("hdata9");
		boolean matches = false;

		if (hash != null && !hash.isEmpty())
		{
			if (UserSession.getInstance(this).hasUserId())
			{
				try
				{
					final String userId = UserSession.getInstance(this).getUserId();
					matches = Integer.parseInt(userId.substring(userId.length() - 1)) == Integer.parseInt(hash);
				}
				catch (Exception ignore)
				{
					// do nothing
				}
			}
		}
		return matches;
	}

	/**
	 * When _sda is true, an empty unit id is passed on, so buildBannerView returns null and
	 * setupBanner falls back to the promo banner.
	 */
	final AdView createBannerView()
	{
		final boolean disableAds = _sda();
		if (disableAds)
			String.format("_sda: %s", disableAds);
		return buildBannerView(disableAds ? "" : getString(ResourceIds.string.AdMob_Banner));
	}

	@SuppressLint({"InlinedApi", "ObsoleteSdkInt"})
	private AdView buildBannerView(String adUnitId)
	{
		// An empty id produces no view, so callers must handle a null result.
		if (adUnitId == null || adUnitId.isEmpty())
			return null;
		final AdSize adSize = AdSize.SMART_BANNER;
		if (adSize == null)
			return null;
		final AdView adView = new AdView(this);
		// Software rendering is forced only for API 11 through 20. Newer platforms keep the
		// default layer type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
				Build.VERSION.SDK_INT <= 20)
			adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// loadBanner casts getAdListener back to BannerAdListener, so banners must be built here
		// to keep that cast valid.
		adView.setAdListener(new BannerAdListener());
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(adSize);
		return adView;
	}

	/**
	 * A null view is only logged. The refresh interval defaults to 90 seconds and the "b_refresh"
	 * parameter can override it: "60" schedules the next refresh 60000 ms later, while an
	 * unparseable value keeps 90.
	 */
	final void loadBanner(AdView view)
	{
		if (view == null)
		{
			Log.logError(TAG, String.format("loadBanner: %s", "view is null"));
			return;
		}

		int refreshSecs = 90;
		final String value = AuthBootstrapper.getInstance(this).getParam("b_refresh");
		if (value != null && !value.isEmpty())
		{
			try
			{
				refreshSecs = Integer.parseInt(value);
			}
			catch (Exception e)
			{
				Log.logError(TAG, String.format("loadBanner: %s", e.getMessage()));
			}
		}

		final BaseApp application = (BaseApp) getApplication();
		application.initMobileAds();
		String npa;
		// npa is "0" when personalization was accepted and "1" otherwise, and it is sent through
		// the AdMob adapter extras on every banner request.
		if (SharedPreferencesStore.getInstance(this).isGdprAdsPersonalizationAccepted())
			npa = "0";
		else
			npa = "1";

		String.format(Locale.getDefault(), "loadBanner: refresh=%d, npa=%s", refreshSecs, npa);

		Bundle extras = new Bundle();
		extras.putString("npa", npa);

		final AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		// The listener is read before the load, so it is known even if loadAd throws. On success a
		// refresh is scheduled on the adView field. On any exception or missing ad class, no
		// refresh is scheduled and the listener is given a synthetic failure with code 0.
		boolean cancelRefresh;
		BannerAdListener listener = null;
		try
		{
			cancelRefresh = false;
			listener = (BannerAdListener) view.getAdListener();
			view.loadAd(adRequest);
			scheduleBannerRefresh(refreshSecs * 1000);
		}
		catch (NoClassDefFoundError | Exception e)
		{
			cancelRefresh = true;
			if (e instanceof NoClassDefFoundError)
				new StringBuilder("loadBanner::onError #1: ").append(e.getMessage());
			else
				new StringBuilder("loadBanner::onError #2: ").append(e.getMessage());
		}
		try
		{
			if (cancelRefresh && listener != null)
				listener.onAdFailedToLoad(0);
		}
		catch (Exception e)
		{
			Log.logError(TAG, "loadBanner::onError #3: " + e.getMessage());
		}
	}

	/**
	 * Posts on the current adView field rather than on the view that was just loaded, and does
	 * nothing when the field is null.
	 */
	private void scheduleBannerRefresh(int ms)
	{
		if (adView != null)
			adView.postDelayed(bannerRefreshJob, ms);
	}

	/**
	 * Removing the pending refresh job before destroying keeps bannerRefreshJob from running
	 * against a destroyed view. The field is nulled so later listener calls see no banner.
	 */
	private void destroyBanner()
	{
		if (adView != null)
		{
			//destroy
			adView.removeCallbacks(bannerRefreshJob);
			adView.removeAllViews();
			adView.setAdListener(null);
			adView.destroy();
			adView = null;
		}
		else
			String.format("dB: Operation failed! {%s}", getClass().getSimpleName());
	}

	//INTERSTITIAL ADS

	public final void loadInterstitial(PurchaseCallback callback)
	{
		// should reflect the current view
		String adUnit;
		// The server's no-ads bucket (_sda) gets no interstitial: the callback hears it failed, as
		// loadInterstitialAd would throw for the empty unit.
		if (_sda())
		{
			if (callback != null)
				callback.onFailure(new AppError("NO_ADS"));
			return;
		}
		// Only the unit id is chosen here. loadInterstitialAd does the reuse-or-load work without
		// showing the ad.
		adUnit = getString(ResourceIds.string.AdMob_Interstitial);
		loadInterstitialAd(adUnit, callback, false);
	}

	/**
	 * Only one callback slot exists. Each load or show call replaces it, and the listener reads
	 * the field when an event fires, so the most recent caller receives the outcome.
	 */
	private InterstitialAd interstitialAd = null;
	PurchaseCallback interstitialCallback = null;

	/**
	 * An empty unit id throws a RuntimeException. An already loaded ad is reused, and is either
	 * shown or reported as a success right away. Otherwise a new InterstitialAd replaces the old
	 * one and starts loading.
	 */
	public final void loadInterstitialAd(final String adUnitId, PurchaseCallback callback, final boolean showWhenLoaded)
	{
		final String className = getClass().getSimpleName();
		interstitialCallback = callback;
		if (adUnitId == null || adUnitId.isEmpty())
			throw new RuntimeException(String.format("%s %s", "Invalid unit", className));
		else
		{
			if (interstitialAd != null && interstitialAd.isLoaded())
			{
				if (showWhenLoaded)
					showInterstitial(interstitialCallback);
				else
				{
					if (interstitialCallback != null)
						interstitialCallback.onSuccess();
				}
			}
			else
			{
				final BaseApp application = (BaseApp) getApplication();
				application.initMobileAds();
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(adUnitId);
				interstitialAd.setAdListener(new AdListener()
				{
					@Override
					public void onAdLoaded()
					{
						if (showWhenLoaded)
							showInterstitial(interstitialCallback);
						else
						{
							if (interstitialCallback != null)
								interstitialCallback.onSuccess();
						}
					}

					// The code is mapped to a name only for logging. The music stream is unmuted
					// in case an earlier show muted it, and the callback receives the numeric code
					// as text.
					@Override
					public void onAdFailedToLoad(int errorCode)
					{
						final String desc;
						switch (errorCode)
						{
							default:
								desc = "unknown";
								break;
							case AdRequest.ERROR_CODE_INTERNAL_ERROR:
								desc = "ERROR_CODE_INTERNAL_ERROR";
								break;
							case AdRequest.ERROR_CODE_INVALID_REQUEST:
								desc = "ERROR_CODE_INVALID_REQUEST";
								break;
							case AdRequest.ERROR_CODE_NETWORK_ERROR:
								desc = "ERROR_CODE_NETWORK_ERROR";
								break;
							case AdRequest.ERROR_CODE_NO_FILL:
								desc = "ERROR_CODE_NO_FILL";
								break;
						}
						String.format(Locale.getDefault(),
								"loadInterstitial::onAdFailedToLoad: errorCode=%d --- %s (%s)",
								errorCode, desc, adUnitId);
						//permitir los sonidos
						try
						{
							( (AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamMute(
									AudioManager.STREAM_MUSIC, false);
						}
						catch (Exception e)
						{
							e.getMessage();
						}
						if (interstitialCallback != null)
							interstitialCallback.onFailure(new AppError(String.valueOf(errorCode)));
					}

					// Leaving the app through the ad also unmutes the music stream that muteStream
					// silenced before the ad was shown.
					@Override
					public void onAdLeftApplication()
					{
						//permitir los sonidos
						try
						{
							( (AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamMute(
									AudioManager.STREAM_MUSIC, false);
						}
						catch (Exception e)
						{
							e.getMessage();
						}
					}

					// If the activity is finishing, it returns without unmuting and without
					// calling back. Otherwise music is unmuted and closing counts as a success for
					// the current callback.
					@Override
					public void onAdClosed()
					{
						String.format("loadInterstitial::onAdClosed: %s", interstitialCallback);
						if (getBaseContext() == null || isFinishing())
							return;
						//permitir los sonidos
						try
						{
							( (AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamMute(
									AudioManager.STREAM_MUSIC, false);
						}
						catch (Exception e)
						{
							e.getMessage();
						}
						if (interstitialCallback != null)
							interstitialCallback.onSuccess();
					}

					@Override
					public void onAdOpened()
					{
					}
				});
				final AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		}
	}

	/**
	 * Clearing the listener and the callback means SDK events that arrive after teardown reach
	 * nothing.
	 */
	private void destroyInterstitials()
	{
		if (interstitialAd != null)
		{
			String.format("destroyInterstitials: {%s}", getClass().getSimpleName());
			interstitialCallback = null;
			interstitialAd.setAdListener(null);
			interstitialAd = null;
		}
	}

	public final boolean isInterstitialLoaded()
	{
		return interstitialAd != null && interstitialAd.isLoaded();
	}

	/**
	 * Replaces the callback slot first. A loaded ad mutes music and is shown, with the outcome
	 * reported from onAdClosed. No ad object gives "NOT_LOADED", and an ad that is neither loaded
	 * nor loading gives "NOT_READY". While loading, nothing is reported now, and the pending
	 * listener later reports to this callback.
	 */
	public final void showInterstitial(PurchaseCallback callback)
	{
		String.format("showInterstitial: %s", callback);
		interstitialCallback = callback;
		if (getBaseContext() == null || isFinishing())
			return;
		if (isInterstitialLoaded())
		{
			muteStream();
			interstitialAd.show();
		}
		else if (interstitialAd == null)
		{
			if (interstitialCallback != null)
				interstitialCallback.onFailure(new AppError("NOT_LOADED"));
		}
		else if (interstitialAd.isLoading() == false)
		{
			if (interstitialCallback != null)
				interstitialCallback.onFailure(new AppError("NOT_READY"));
		}
	}

	//NATIVE ADVANCED
	public interface NativeAdCallback
	{
		void onAdLoaded();

		void onAdFailed(AppError error);

		void onNoFill();
	}

	/**
	 * Throws a RuntimeException for a null container, an empty unit id, or ads that are not
	 * initialized. Either size value at zero or below falls back to 320x180, so 0x250 becomes
	 * 320x180. The container is emptied and holds only the new native view.
	 */
	public void loadNativeAd(final String adUnitId, ViewGroup native_ad_view, int adwidth, int adheight,
			final NativeAdCallback callback)
	{
		final String className = getClass().getSimpleName();
		if (native_ad_view == null)
			throw new RuntimeException(String.format("%s %s",
					"Invalid container view", className));
		if (adUnitId == null || adUnitId.isEmpty())
			throw new RuntimeException(String.format("%s %s", "Invalid unit", className));
		if (((BaseApp) getApplication()).adsInitialized == false)
			throw new RuntimeException(String.format("%s %s", "Not initialized", className));

		final int width, height;
		if (adwidth <= 0 || adheight <= 0)
		{
			width = 320;
			height = 180;

			final float density = AppUtils.getScreenDensity(this);
			String.format(Locale.getDefault(),
					"loadNativeAd: WARN! invalid size %dx%d! new size: %dx%d {%.2f}",
					adwidth, adheight, width, height, density);
		}
		else
		{
			width = adwidth;
			height = adheight;
		}
		AppUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		((BaseApp) getApplication()).initMobileAds();
		String.format(Locale.getDefault(),
				"loadNativeAd: v%s, (%dx%d) %s, container: %s",
				MobileAds.getVersionString(),
				width, height,
				adUnitId,
				native_ad_view.getClass().getSimpleName());

		nativeAdView = new NativeExpressAdView(this);
		native_ad_view.removeAllViews();
		native_ad_view.addView(nativeAdView);

		// Size or unit errors are only printed. The load still runs, and the SDK then reports the
		// outcome through the listener.
		try
		{
			AdSize adSize = new AdSize(width, height);
			nativeAdView.setAdSize(adSize);
			nativeAdView.setAdUnitId(adUnitId);
			String.format("AdUnitId: %s", nativeAdView.getAdUnitId());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Native video starts muted.
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();
		nativeAdView.setVideoOptions(videoOptions);

		videoController = nativeAdView.getVideoController();
		videoController.setVideoLifecycleCallbacks(
				new VideoController.VideoLifecycleCallbacks()
				{
					@Override
					public void onVideoEnd()
					{
						super.onVideoEnd();
					}
				});
		nativeAdView.setAdListener(new AdListener()
		{
			// A load that completes after the activity has started finishing is discarded and the
			// view destroyed, so the callback never touches a dead screen.
			@Override
			public void onAdLoaded()
			{
				if (isFinishing() || isDestroyed())
				{
					destroyNativeAd();
					return;
				}

				if (videoController != null)
					videoController.hasVideoContent();
				if (callback != null)
					callback.onAdLoaded();

			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				final String desc;
				switch (errorCode)
				{
					default:
						desc = "unknown";
						break;
					case AdRequest.ERROR_CODE_INTERNAL_ERROR:
						desc = "ERROR_CODE_INTERNAL_ERROR";
						break;
					case AdRequest.ERROR_CODE_INVALID_REQUEST:
						desc = "ERROR_CODE_INVALID_REQUEST";
						break;
					case AdRequest.ERROR_CODE_NETWORK_ERROR:
						desc = "ERROR_CODE_NETWORK_ERROR";
						break;
					case AdRequest.ERROR_CODE_NO_FILL:
						desc = "ERROR_CODE_NO_FILL";
						break;
				}
				String.format("onAdFailedToLoad: errorCode=%d --- %s (%s)", errorCode, desc, adUnitId);
				// Late failures also tear the view down without calling back. Otherwise NO_FILL
				// goes to onNoFill and every other code to onAdFailed with the code as text.
				if (getBaseContext() == null || isFinishing() || isDestroyed())
				{
					destroyNativeAd();
					return;
				}
				if (callback != null)
				{
					if (errorCode == AdRequest.ERROR_CODE_NO_FILL)
						callback.onNoFill();
					else
						callback.onAdFailed(new AppError(String.valueOf(errorCode)));
				}
			}

			@Override
			public void onAdClicked()
			{
			}
		});

		// A synchronous exception from loadAd is reported through onAdFailed with the exception
		// message.
		try
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			nativeAdView.loadAd(adRequest);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (callback != null)
				callback.onAdFailed(new AppError(e.getMessage()));
		}
	}

	/**
	 * Safe to call repeatedly, since each step checks for null and the fields are cleared
	 * afterwards.
	 */
	final void destroyNativeAd()
	{
		if (videoController != null)
		{
			videoController = null;
		}
		if (nativeAdView != null)
		{
			nativeAdView.removeAllViews();
			nativeAdView.setAdListener(null);
			nativeAdView.destroy();
			nativeAdView = null;
		}
	}

	//
	//RewardedAd

	boolean rewardedAdLoaded = false;
	/**
	 * rewardedAdLoaded is set by the load callback and cleared on show, load failure and destroy.
	 * rewardEarned is reset at each show, set when the reward is granted, and read when the ad
	 * closes.
	 */
	boolean rewardEarned = false;

	public final boolean isRewardedAdLoaded()
	{
		return rewardedAdLoaded && rewardedAd != null && rewardedAd.isLoaded();
	}

	/**
	 * An empty unit id throws a RuntimeException. Before ads are initialized the callback receives
	 * a "Not initialized" failure and no request is made. Otherwise every call builds a new
	 * RewardedAd that replaces the previous one, even one that is already loaded.
	 */
	public void loadRewardedAd(final String adUnitId, final PurchaseCallback callback, final boolean showWhenLoaded)
	{
		final String className = getClass().getSimpleName();
		if (adUnitId == null || adUnitId.isEmpty())
			throw new RuntimeException(String.format("%s %s",
					"Invalid unit", className));
		// Before the consent there are no ads (Options preloads one from its first screen): the
		// callback hears it failed.
		if (((BaseApp) getApplication()).adsInitialized == false)
		{
			if (callback != null)
				callback.onFailure(new AppError(String.format("%s %s", "Not initialized", className)));
			return;
		}
		if (rewardedAd != null)
		{
			if (rewardedAd.isLoaded())
			{
				//warning
			}
		}
		((BaseApp) getApplication()).initMobileAds();
		rewardedAd = new RewardedAd(this, adUnitId);
		final RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback()
		{
			@Override
			public void onRewardedAdLoaded()
			{
				rewardedAdLoaded = true;
				if (showWhenLoaded)
					showRewardedAd(callback);
				else
				{
					if (callback != null)
						callback.onSuccess();
				}
			}

			// After teardown the ad is dropped without a callback. Otherwise the loaded flag is
			// cleared and the numeric code is passed on as text.
			@Override
			public void onRewardedAdFailedToLoad(int errorCode)
			{
				final String desc;
				switch (errorCode)
				{
					default:
						desc = "unknown";
						break;
					case AdRequest.ERROR_CODE_INTERNAL_ERROR:
						desc = "ERROR_CODE_INTERNAL_ERROR";
						break;
					case AdRequest.ERROR_CODE_INVALID_REQUEST:
						desc = "ERROR_CODE_INVALID_REQUEST";
						break;
					case AdRequest.ERROR_CODE_NETWORK_ERROR:
						desc = "ERROR_CODE_NETWORK_ERROR";
						break;
					case AdRequest.ERROR_CODE_NO_FILL:
						desc = "ERROR_CODE_NO_FILL";
						break;
				}
				String.format(Locale.getDefault(),
						"onRewardedAdFailedToLoad: errorCode=%d --- %s (%s)",
						errorCode, desc, adUnitId);
				if (isFinishing() || isDestroyed())
				{
					destroyRewardedAd();
					return;
				}
				rewardedAdLoaded = false;
				if (callback != null)
					callback.onFailure(new AppError(String.valueOf(errorCode)));
			}
		};
		AdRequest adRequest = new AdRequest.Builder().build();
		rewardedAd.loadAd(adRequest, adLoadCallback);
	}

	/**
	 * Only drops the reference and the flag. isRewardedAdLoaded reports false from then on.
	 */
	final void destroyRewardedAd()
	{
		rewardedAdLoaded = false;
		if (rewardedAd != null)
		{
			String.format("destroyRewardedAd: {%s}", getClass().getSimpleName());
			rewardedAd = null;
		}
	}

	/**
	 * Without a loaded ad the callback gets "NOT_READY" immediately. The outcome is decided when
	 * the ad closes: success only if a reward was granted before closing, otherwise "CLOSED". A
	 * display failure gives "ERROR", and neither is reported while the activity is finishing.
	 */
	public final void showRewardedAd(final PurchaseCallback callback)
	{
		if (rewardedAd != null && rewardedAd.isLoaded())
		{
			rewardEarned = false;
			RewardedAdCallback adCallback = new RewardedAdCallback()
			{
				@Override
				public void onRewardedAdOpened()
				{
					// Ad opened.
					String.format(
							"onRewardedAdOpened: {%s}", getClass().getSimpleName());
				}

				@Override
				public void onRewardedAdClosed()
				{
					// Ad closed.
					String.format(
							"onRewardedAdClosed: {%s}", getClass().getSimpleName());
					if (getBaseContext() == null || isFinishing())
					{
						return;
					}
					if (rewardEarned == true)
					{
						if (callback != null)
							callback.onSuccess();
					}
					else
					{
						if (callback != null)
							callback.onFailure(new AppError("CLOSED"));
					}

				}

				@Override
				public void onUserEarnedReward(@NonNull RewardItem rewardItem)
				{
					// User earned reward.
					rewardEarned = true;
					String.format(
							"onUserEarnedReward: %s {%s}",
							rewardItem,
							getClass().getSimpleName());
				}

				@Override
				public void onRewardedAdFailedToShow(int errorCode)
				{
					// Ad failed to display.
					final String desc;
					switch (errorCode)
					{
						default:
							desc = "unknown";
							break;
						case AdRequest.ERROR_CODE_INTERNAL_ERROR:
							desc = "ERROR_CODE_INTERNAL_ERROR";
							break;
						case AdRequest.ERROR_CODE_INVALID_REQUEST:
							desc = "ERROR_CODE_AD_REUSED";
							break;
						case AdRequest.ERROR_CODE_NETWORK_ERROR:
							desc = "ERROR_CODE_NOT_READY";
							break;
						case AdRequest.ERROR_CODE_NO_FILL:
							desc = "ERROR_CODE_APP_NOT_FOREGROUND";
							break;
					}
					String.format("onRewardedAdFailedToShow: errorCode=%d --- %s", errorCode, desc);
					if (getBaseContext() == null || isFinishing())
					{
						return;
					}
					if (callback != null)
						callback.onFailure(new AppError("ERROR"));

				}
			};
			rewardedAd.show(this, adCallback);
			// Cleared right after show, so isRewardedAdLoaded turns false and a new load is
			// required before the next show.
			rewardedAdLoaded = false;
		}
		else
		{
			if (callback != null)
				callback.onFailure(new AppError("NOT_READY"));
		}
	}

	/**
	 * Listener used only for banners built by buildBannerView. It records the load and replaces
	 * the promo placeholder with the real ad.
	 */
	final class BannerAdListener extends AdListener
	{
		@Override
		public void onAdLoaded()
		{
			bannerLoaded = true;
			bannerLoadTime = TimeUtils.unixTimeSeconds();
			String className = "unknown";
			try
			{
				className = BaseActivity.this.getClass().getSimpleName();
			}
			catch (Exception ignore)
			{
				// do nothing
			}
			String.format("Google Play Services banner ad loaded successfully. {%s} Showing ad...", className);

			// remove the promo banner shown in place of the ad
			int index = -1;
			if (adView != null)
			{

				final ViewGroup parent = (ViewGroup) adView.getParent();
				if (parent != null)
				{
					for (int i = 0; i < parent.getChildCount(); ++i)
					{
						if (parent.getChildAt(i) instanceof PromoBannerView)
						{
							index = i;
							break;
						}
					}
				}
			}
			if (index != -1)
			{
				try
				{
					((ViewGroup) adView.getParent()).removeViewAt(index);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		/**
		 * Cancels the pending refresh and reloads immediately, and that reload schedules the next
		 * refresh. If the banner field is null, a new view is built first, and loadBanner logs and
		 * returns when that build yields none.
		 */
		@Override
		public void onAdClosed()
		{
			// Code to be executed when the user is about to return
			// to the app after tapping on an ad.
			if (adView != null)
				adView.removeCallbacks(bannerRefreshJob);
			else
				adView = createBannerView();
			loadBanner(adView);
		}

		/**
		 * Logs the failure only. An asynchronous failure still retries, because loadBanner already
		 * scheduled the next refresh before the SDK reported it. loadBanner also calls this
		 * overload directly with code 0.
		 */
		@Override
		public void onAdFailedToLoad(int errorCode)
		{
			super.onAdFailedToLoad(errorCode);
			String className = "?";
			try
			{
				className = BaseActivity.this.getClass().getSimpleName();
			}
			catch (Exception ignore)
			{
				// do nothing
			}
			final String desc;
			switch (errorCode)
			{
				default:
					desc = "unknown";
					break;
				case AdRequest.ERROR_CODE_INTERNAL_ERROR:
					desc = "ERROR_CODE_INTERNAL_ERROR";
					break;
				case AdRequest.ERROR_CODE_INVALID_REQUEST:
					desc = "ERROR_CODE_INVALID_REQUEST";
					break;
				case AdRequest.ERROR_CODE_NETWORK_ERROR:
					desc = "ERROR_CODE_NETWORK_ERROR";
					break;
				case AdRequest.ERROR_CODE_NO_FILL:
					desc = "ERROR_CODE_NO_FILL";
					break;
			}
			String.format("Google Play Services banner ad failed to load. {%s} (%s)", className, desc);
		}

		/**
		 * Same logging for the newer error object, also without a retry of its own. It reads the
		 * code from LoadAdError and logs the response info.
		 */
		@Override
		public void onAdFailedToLoad(LoadAdError adError)
		{
			super.onAdFailedToLoad(adError);
			String className = "?";
			try
			{
				className = BaseActivity.this.getClass().getSimpleName();
			}
			catch (Exception ignore)
			{
				// do nothing
			}

			String desc = "unknown";
			switch (adError.getCode())
			{

				case AdRequest.ERROR_CODE_INTERNAL_ERROR:
					desc = "ERROR_CODE_INTERNAL_ERROR";
					break;
				case AdRequest.ERROR_CODE_INVALID_REQUEST:
					desc = "ERROR_CODE_INVALID_REQUEST";
					break;
				case AdRequest.ERROR_CODE_NETWORK_ERROR:
					desc = "ERROR_CODE_NETWORK_ERROR";
					break;
				case AdRequest.ERROR_CODE_NO_FILL:
					desc = "ERROR_CODE_NO_FILL";
					break;
			}
			String.format("Google Play Services banner ad failed to load. {%s} (%s)", className, desc);
			String.format("Google Play Services banner ad failed to load. {%s} (%s) (%s)",
					className,
					adError.toString(),
					adError.getResponseInfo());

		}

		@Override
		public void onAdLeftApplication()
		{
		}

		@Override
		public void onAdOpened()
		{
			// Code to be executed when an ad opens an overlay that
			// covers the screen.
		}
	}

	/**
	 * Mutes music just before an interstitial is shown. The interstitial listener unmutes it on
	 * failure, on leaving the app, or on close, and a failing audio service call is swallowed.
	 */
	private void muteStream()
	{
		try
		{
			((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamMute(
					AudioManager.STREAM_MUSIC, true);
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

}
