/*
 * Runs the game's start screen: it handles the launch intent, starts the sign-in bootstrap, and
 * then shows a menu that leads into single-player, multiplayer, options, statistics, achievements
 * and purchase. onCreate first checks the intent: an achievement URL opens the browser and
 * finishes, and a multiplayer deep link opens the setup screen. It then wires the buttons, works
 * out whether purchase is offered, and starts the bootstrap unless an upgrade is required or a
 * request is already running. onLayoutReady shows the splash and the loading state, and
 * hideProgress either starts an invited match or reveals the menu. The opponent and request fields
 * are filled by onActivityResult or hideProgress and read by startGame.
 */
package com.application.game.scopa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.application.common.BaseApp;
import com.application.common.BaseAuthActivity;
import com.application.common.BaseAuthCallback;
import com.application.common.exceptions.AppError;
import com.application.common.iab.InAppBillingActivity;
import com.application.common.multiplay.InviteHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AchievementSync;
import unnamed.AppUtils;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsTracker;
import unnamed.AuthBootstrapper;
import unnamed.AuthCallback;
import unnamed.ConfirmDialog;
import unnamed.ConsentDialog;
import unnamed.Deck;
import unnamed.DeckManager;
import unnamed.JsonRequest;
import unnamed.GameStatsStore;
import unnamed.Inventory;
import unnamed.Log;
import unnamed.NetworkQueue;
import unnamed.NetworkUtils;
import unnamed.PlayServicesHelper;
import unnamed.PurchaseCallback;
import unnamed.PurchaseValidator;
import unnamed.RequestExtras;
import unnamed.ResourceIds;
import unnamed.SyncErrorListener;
import unnamed.SyncSuccessListener;
import unnamed.SharedPreferencesStore;
import unnamed.UserSession;
import unnamed.ViewAnimations;
import unnamed.ViewSizeUtils;

/**
 * Start-screen activity; most game entry points go through startGame, which checks consent and the
 * chosen deck before navigating.
 */
public class Main extends BaseActivity {
	/**
	 * Passed to the analytics listener as the source of statistics and achievements opens.
	 */
	static final String TAG = Main.class.getSimpleName();

	/**
	 * Forwarded to startMultiplayer; the single button sets it to 0, the invite path in
	 * hideProgress sets it to 1, and result code 51 copies it from the returned intent.
	 */
	private int gameStartMode = 0; // 0=Single-player; 1=Multi-player;
	/**
	 * Starts as an empty string, but case 51 of onActivityResult may overwrite it with null when
	 * the extra is absent.
	 */
	private String pendingRequestId = "";
	/**
	 * These three Facebook values come from results 50 and 51 and are passed unchanged to
	 * startMultiplayer.
	 */
	private String fbOpponentId = null;
	private String fbOpponentName = null;
	private String fbMyId = null;

	/**
	 * Direct opponent read through InviteHandle, from either a result intent or the launch intent.
	 */
	private String inviteId = null;
	/**
	 * Set only on the invite path in hideProgress; it stays null when the intent extra is missing
	 * or empty.
	 */
	private String opponentKey = null;

	/**
	 * May be null if the layout has no purchase button, so the listener is attached only when it
	 * exists.
	 */
	private View purchaseButton;

	/**
	 * Buttons that showMainMenu and showLoadingScreen switch together; the delayed re-enable in
	 * showMainMenu skips the purchase id when purchase is off.
	 */
	private final int[] menuButtonIds = new int[] {
		  R.id.start_button_single
		, R.id.start_button_multiplay
		, R.id.start_button_options
		, R.id.start_button_statistics
		, R.id.start_button_achivements
		, R.id.start_button_purchase
	};

	/**
	 * Computed once in onCreate: true only when ads are not removed and billing reports that it is
	 * set up.
	 */
	private boolean purchaseEnabled = false;

	/**
	 * A launch intent carrying the package-prefixed isQuit flag finishes the activity instead of
	 * restarting it.
	 */
	@Override public void onRestart() {
		Intent intent = getIntent();
		String.format("onRestart - intent is null? %s", intent == null);
		if (intent != null && intent.getBooleanExtra(getPackageName() + ".isQuit", false)) {
			finish();
		} else {
			super.onRestart();
		}
	}

	@Override public void onResume() {
		super.onResume();
		AuthBootstrapper.getInstance(this);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Missing data or result code 0 (RESULT_CANCELED) closes the activity, as does the
			// quit flag; otherwise it either replays a match or returns to the menu.
			case 49:
				if (data == null || resultCode == 0) {
					finish();
					break;
				}
				if (data.getBooleanExtra(getPackageName() + ".isQuit", false)) {
					finish();
					break;
				}
				boolean playNewSingleMatch =
						data.getBooleanExtra(getPackageName() + ".playNewSingleMatch",
						  false);
				String.format("onActivityResult: playNewSingleMatch=%s",
						playNewSingleMatch);
				if (playNewSingleMatch) {
					// Reuses the single button's listener, so gameStartMode is reset to 0 before
					// startGame(false) runs.
					findViewById(R.id.start_button_single).performClick();
				} else {
					showMainMenu();
				}
				break;
			// Same request code that onCreate uses to launch Multiplayer_Setup. A cancel goes back
			// to the menu; otherwise every field startGame reads is refreshed before it is called.
			case 51:
				if (data == null || resultCode == 0) {
					showMainMenu();
					break;
				}
				gameStartMode = data.getIntExtra(
						getPackageName() + ".game_start_mode", 0);
				fbOpponentId = data.getStringExtra(getPackageName() + ".fb_opponent_id");
				fbOpponentName =
						data.getStringExtra(getPackageName() + ".fb_opponent_name");
				fbMyId = data.getStringExtra(getPackageName() + ".fb_my_id");
				pendingRequestId = data.getStringExtra(RequestExtras.KEY_REQUEST_ID);
				inviteId = InviteHandle.getDirectOpponent(this, data);
				startGame(false);
				break;
			// With no data the activity reports RESULT_OK to its caller and closes; resultCode is
			// not checked in this case.
			case 50:
				if (data == null) {
					setResult(RESULT_OK);
					finish();
					break;
				}

				fbOpponentId = data.getStringExtra(
						getPackageName() + ".fb_opponent_id");
				fbOpponentName = data.getStringExtra(
						getPackageName() + ".fb_opponent_name");
				fbMyId = data.getStringExtra(
						getPackageName() + ".fb_my_id");

				String.format("onActivityResult: fb_opponent_id=%s (%s), my fb_id=%s",
						fbOpponentId, fbOpponentName, fbMyId);

				// Without an opponent id nothing starts and the screen stays as it is.
				if (fbOpponentId == null) {
					return;
				}

				startGame(false);
				break;
			// Only an OK result with data is acted on: the quit flag finishes, anything else shows
			// the menu, and all other results are ignored.
			default:
				if (resultCode == RESULT_OK && data != null) {
					if (data.getBooleanExtra(getPackageName() + ".isQuit", false)) {
						finish();
					} else {
						showMainMenu();
					}
				}
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The splash layout holds both the loading panel and the menu buttons; later steps only
		// toggle their visibility.
		setContentView(R.layout.splash);

		ScopaApp.getInstance().prepare();

		// handle invitation.
		Intent intent = getIntent();

		String requestId = null;
		if (intent != null && intent.getData() != null) {
			// The query parameter may list several comma-separated ids, and only the first is
			// kept: "12,34" becomes "12".
			requestId = intent.getData().getQueryParameter("request_ids");
			if (requestId != null) {
				requestId = requestId.split(",")[0];
			}
		}
		String.format("onCreate: Request ID: %s", requestId);

		// When the launch intent asks for Facebook multiplayer, the setup screen is opened with
		// request code 51, so its answer arrives in case 51 of onActivityResult.
		if (C2DM_Activity.isGotoFbMpIntent(getIntent())) {
			final ActivityNavigator navigator = ActivityNavigator.attach(this);
			if (navigator.getActivity() != null) {
				Intent intentMultiplayerSetup =
						new Intent(navigator.getActivity(), Multiplayer_Setup.class);
				intentMultiplayerSetup.putExtra(
						navigator.getActivity().getPackageName() + ".myString", "info");
				intentMultiplayerSetup.putExtra(".goto_fb_mp", true);
				navigator.getActivity().startActivityForResult(intentMultiplayerSetup,
						51);
			}
		}

		// parseIntent returns a URL when the intent carries one; separately, a successful
		// achievement diff opens the achievement list with the changed entries.
		String intentUrl = AchievementSync.parseIntent(this, getIntent(),
				new AchievementSync.DiffListener() {
					@Override public void onSuccess(List<AchievementSync.Achievement> diff,
							boolean haveLocalAchievement) {
						String.format("parseIntent::onSuccess: %s", diff);
						ActivityNavigator.attach(Main.this).openAchievementList(
								(ArrayList) diff
						);
					}

					@Override public void onFailure() {

					}
		});

		// A URL launch is handled entirely by the browser, so the activity finishes before any
		// buttons are wired or the bootstrap starts.
		if (intentUrl != null) {
			String.format("onCreate::intentUrl: %s", intentUrl);

			AppUtils.openInDefaultBrowser(this, Uri.parse(intentUrl));
			finish();
			return;
		}

		ViewSizeUtils.adaptLayout(findViewById(R.id.mp_setup_main), this);
		ViewSizeUtils.adaptLayout(findViewById(R.id.splash_wnd), this);

		// Resets the mode to single-player so a mode left over from an earlier multiplayer result
		// does not carry into this game.
		findViewById(R.id.start_button_single).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				gameStartMode = 0;
				startGame(false);
			}
		});

		// Passes true so startGame opens the multiplayer setup screen instead of starting a match;
		// gameStartMode is left unchanged here.
		findViewById(R.id.start_button_multiplay).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				startGame(true);
			}
		});

		findViewById(R.id.start_button_options).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				ActivityNavigator.attach(Main.this).openOptions(30, 3);
			}
		});

		findViewById(R.id.start_button_statistics).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				// When consent is still needed, the action runs only from onConsentChanged, after
				// the app records consent; otherwise it runs at once. The achievements and
				// purchase buttons follow the same pattern.
				if (isGdprDialogNeeded()) {
					new ConsentDialog(Main.this,
							getGdprRevisionId(),
							new ConsentDialog.ConsentListener() {
								@Override public void onConsentChanged() {
									muteStream().onConsentGiven();
									ActivityNavigator.attach(Main.this).openStats();
									AnalyticsTracker.getInstance(Main.this).listener.onShowStatistics(TAG);
								}
							}).show();
				} else {
					ActivityNavigator.attach(Main.this).openStats();
					AnalyticsTracker.getInstance(Main.this).listener.onShowStatistics(TAG);
				}
			}
		});

		findViewById(R.id.start_button_achivements).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				if (isGdprDialogNeeded()) {
					new ConsentDialog(Main.this,
							getGdprRevisionId(),
							new ConsentDialog.ConsentListener() {
								@Override public void onConsentChanged() {
									muteStream().onConsentGiven();
									ActivityNavigator.attach(Main.this).openAchievements();
									AnalyticsTracker.getInstance(Main.this).listener.onShowAchievements(TAG);
								}
							}).show();
				} else {
					ActivityNavigator.attach(Main.this).openAchievements();
					AnalyticsTracker.getInstance(Main.this).listener.onShowAchievements(TAG);
				}
			}
		});

		purchaseButton = findViewById(R.id.start_button_purchase);

		if (purchaseButton != null) {
			purchaseButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					if (isGdprDialogNeeded()) {
						new ConsentDialog(Main.this,
								getGdprRevisionId(),
								new ConsentDialog.ConsentListener() {
									@Override public void onConsentChanged() {
										muteStream().onConsentGiven();

										AnalyticsTracker.getInstance(Main.this)
												.listener
												.onStartPurchaseButtonClick("1");

										// On success the result is reported with a null payload;
										// on failure the error message is Base64-encoded with the
										// platform's default charset before being reported.
										InAppBillingActivity
												.launchPurchaseFlow(Main.this,
														"1",
														new PurchaseCallback() {
													@Override public void onSuccess() {
														InAppBillingActivity
																.reportPurchaseResult(
																		Main.this,
																		ViewSizeUtils.getNotifyIcon(
																				Main.this),
																		null
														);

													}

													@Override
													public void onFailure(AppError err) {
														String.format(
																"launchPurchaseFlow::onFailure: err=%s",
																err);

														InAppBillingActivity
																.reportPurchaseResult(Main.this,
																		ViewSizeUtils.getNotifyIcon(
																				Main.this
																		),
																		Base64.encodeToString(
																				err.message
																				.getBytes(),
																				Base64.DEFAULT)
																);

														// The inventory is sent to the validator only when
														// the billing helper exists, its setup is done and
														// an inventory is present; if any of these checks
														// fails, nothing is sent.
														if (BaseApp.instance.billingHelper != null) {
															if (BaseApp.instance.billingHelper.setupDone) {
																Inventory inventory =
																	BaseApp.instance.billingHelper.inventory;
																if (inventory != null) {
																	PurchaseValidator validator =
																			new PurchaseValidator(
																					getApplicationContext());

																	String extra = err.message;
																	SyncSuccessListener responseListener =
																			new SyncSuccessListener(validator);
																	SyncErrorListener errorListener =
																			new SyncErrorListener(validator);
																	Map<String, String> params = new HashMap<String, String>();
																	params.put("a", "2");
																	params.put("package_id", AppUtils.getAppPackageName(validator.getContext()));
																	params.put("data", inventory.toString());
																	params.put("extra", extra);
																	JsonRequest request = new JsonRequest(
																			validator.baseUrl, params,
																			responseListener, errorListener);
																	// Caching is turned off so every failure posts a
																	// fresh request to the validator.
																	request.setShouldCache(false);
																	NetworkQueue.getInstance(validator.getContext()).add(request);
																}
															}
														}
													}
												});
									}
								}).show();
					} else {
						AnalyticsTracker.getInstance(Main.this).listener.onStartPurchaseButtonClick(
								"1");

						// Same flow as inside the consent branch, run directly because consent is
						// already settled.
						InAppBillingActivity.launchPurchaseFlow(Main.this,
								"1",
								new PurchaseCallback() {
									@Override public void onSuccess() {
										InAppBillingActivity.reportPurchaseResult(Main.this,
												ViewSizeUtils.getNotifyIcon(Main.this),
												null);

									}

									@Override public void onFailure(AppError err) {
										String.format(
												"launchPurchaseFlow::onFailure: err=%s", err);

										InAppBillingActivity.reportPurchaseResult(Main.this,
												ViewSizeUtils.getNotifyIcon(Main.this),
												Base64.encodeToString(
														err.message.getBytes(),
														Base64.DEFAULT));

										if (BaseApp.instance.billingHelper != null) {
											if (BaseApp.instance.billingHelper.setupDone) {
												Inventory inventory =
														BaseApp.instance.billingHelper.inventory;
												if (inventory != null) {
													PurchaseValidator validator =
															new PurchaseValidator(
																	getApplicationContext());

													String extra = err.message;
													SyncSuccessListener responseListener =
															new SyncSuccessListener(validator);
													SyncErrorListener errorListener =
															new SyncErrorListener(validator);
													Map<String, String> params = new HashMap<String, String>();
													params.put("a", "2");
													params.put("package_id", AppUtils.getAppPackageName(validator.getContext()));
													params.put("data", inventory.toString());
													params.put("extra", extra);
													JsonRequest request = new JsonRequest(
															validator.baseUrl, params,
															responseListener, errorListener);
													request.setShouldCache(false);
													NetworkQueue.getInstance(validator.getContext()).add(request);
												}
											}
										}
									}
								});
					}
				}
			});
		}

		// Purchase stays hidden once ads are removed, and also when billing is not set up.
		purchaseEnabled = !hasRemovedAds();

		if (purchaseEnabled) {
			purchaseEnabled = ScopaApp.getInstance().isBillingSetUp();
		}

		// A lost or closing context only logs; no user info is gathered and no bootstrap starts.
		if (getBaseContext() == null || isFinishing() || isDestroyed()) {
			Log.logError(BaseAuthActivity.TAG, String.format(
					"MakeBootstrapAsync: WARN: lost context reference! {%s}",
					getClass().getSimpleName()));
		} else {
			AuthBootstrapper authBootstrapper = AuthBootstrapper.getInstance(this);

			final String AUTH_URL =
					AppUtils.resolveUrl(getString(ResourceIds.ResourceStrings.app_auth_url));
			final String USER_ID = UserSession.getInstance(this).getUserId();
			final SharedPreferencesStore userStore = SharedPreferencesStore.getInstance(this);
			final String USER_NAME;
			// When the store's context is gone the name falls back to an empty string; the
			// referrer and upgrade reads below follow the same pattern.
			if (userStore.isContextGone()) {
				Log.logError(SharedPreferencesStore.TAG, "getMyUsername:: invalid context");
				USER_NAME = "";
			} else {
				USER_NAME = userStore.getSharedPreferences().getString("generic-user", "");
			}
			final String FB_ID = SharedPreferencesStore.getInstance(this).getMyFacebookId();
			final String FB_NAME = SharedPreferencesStore.getInstance(this).getMyFacebookName();

			String.format("setUserInfo: user_id=%s, f user_name=%s, b_id=%s, fb_name=%s",
					USER_ID, USER_NAME, FB_ID, FB_NAME);

			// Replaces any previous map, so each onCreate sends freshly read user fields.
			authBootstrapper.userInfo = new HashMap<String, String>();
			authBootstrapper.userInfo.put("user_id", USER_ID);
			authBootstrapper.userInfo.put("user_name", USER_NAME);
			authBootstrapper.userInfo.put("fb_id", FB_ID);
			authBootstrapper.userInfo.put("fb_name", FB_NAME);

			final String APP_ID = SharedPreferencesStore.getInstance(this).getAppId();
			final String DOWNLOAD_CHANNEL = SharedPreferencesStore
					.getInstance(this)
					.getContext()
					.getString(ResourceIds.ResourceStrings.app_download_channel);
			final SharedPreferencesStore referrerStore = SharedPreferencesStore.getInstance(this);
			final String INSTALL_REFERRER;
			if (referrerStore.isContextGone()) {
				Log.logError(SharedPreferencesStore.TAG, "getInstallReferer:: invalid context");
				INSTALL_REFERRER = "";
			} else {
				INSTALL_REFERRER = referrerStore.getSharedPreferences().getString("install-referrer-string", "");
			}

			authBootstrapper.userInfo.put("auth_url", AUTH_URL);
			authBootstrapper.userInfo.put("app_id", APP_ID);
			authBootstrapper.userInfo.put("download_channel", DOWNLOAD_CHANNEL);
			authBootstrapper.userInfo.put("install_referrer", INSTALL_REFERRER);

			AuthCallback callback = new BaseAuthCallback(this,
					authBootstrapper);

			String.format("MakeBootstrapAsync: user_id=%s", authBootstrapper.userInfo.get("user_id"));
			// Cleared before the request so that onLayoutReady shows the loading screen until the
			// bootstrap completes.
			authBootstrapper.bootstrapDone = false;

			// a mandatory upgrade blocks the bootstrap request
			SharedPreferencesStore upgradeStore =
					SharedPreferencesStore.getInstance(authBootstrapper.getContext());
			boolean upgradeRequired;
			if (upgradeStore.isContextGone()) {
				Log.logError(SharedPreferencesStore.TAG, "getMandatoryUpgradeRequired: invalid context!");
				upgradeRequired = false;
			} else {
				// The flag is stored as an int, and only the value 1 counts as an upgrade
				// requirement; in that case the callback is told and the method returns before the
				// running flag is set.
				upgradeRequired = upgradeStore.getSharedPreferences().getInt("set-mand-up-req", 0) == 1;
			}
			if (upgradeRequired) {
				callback.onUpgradeRequired();
				return;
			}

			AppUtils.isEmpty(authBootstrapper.userInfo.get("user_id"));
			// A request already in flight makes this call fail through the callback without
			// touching the pending queue.
			if (authBootstrapper.running.get()) {
				String.format("MakeBootstrapAsync: WARN: another request is already running %s", "");
				callback.onFailure(new AppError("Another request already running"));
				return;
			}
			// Marks the bootstrap as running before the pending queue is cleared and a new request
			// is issued.
			authBootstrapper.running.set(true);
			authBootstrapper.pendingRequests.clear();

			// An advertising id that is already available lets the request go out at once.
			// Otherwise the fetch is started with a ReadyListener, and when fetchAdvertisingId
			// returns false the bootstrap is requested directly instead.
			if (PlayServicesHelper.hasAdvertisingId(authBootstrapper.getContext())) {
				authBootstrapper.requestBootstrap(callback);
				return;
			}
			if (!PlayServicesHelper.fetchAdvertisingId(authBootstrapper.getContext(),
					new AuthBootstrapper.ReadyListener(authBootstrapper, callback))) {
				authBootstrapper.requestBootstrap(callback);
			}
		}
	}

	/**
	 * Runs once the views have real sizes, which the sampled splash decode needs to match the
	 * window.
	 */
	@Override public final void onLayoutReady() {
		super.onLayoutReady();

		View view = findViewById(R.id.splash_wnd);
		Bitmap b = ViewSizeUtils.decodeSampledBitmapFromResource(getResources(),
				R.drawable.splash_screen, view.getWidth(), view.getHeight());
		Drawable d = new BitmapDrawable(getResources(), b);
		// Detaches the drawable from any view callback before it becomes the background.
		d.setCallback(null);
		view.setBackgroundDrawable(d);

		findViewById(R.id.welcomeback_peer_text).setVisibility(View.INVISIBLE);
		// Counts as connected only when the stored name is non-null, is not the text "null" and is
		// longer than 2 characters, so "Al" shows no greeting.
		SharedPreferencesStore fbStore = GameStatsStore.getInstance2(this);
		boolean connectedToFB = fbStore.getMyFacebookName() != null
				&& !fbStore.getMyFacebookName().equals("null")
				&& fbStore.getMyFacebookName().length() > 2;
		if (connectedToFB) {
			SharedPreferencesStore genderStore = GameStatsStore.getInstance2(Main.this);
			String gender;
			if (genderStore.isContextGone()) {
				Log.logError(SharedPreferencesStore.TAG, "getMyFacebookGender:: invalid context");
				gender = "";
			} else {
				gender = genderStore.getSharedPreferences().getString("my-facebook-gender", "");
			}
			// Only "male" selects the male string; any other value, including the empty fallback,
			// selects the female one.
			String welcomeback_text =
					gender.equals("male") ?
							String.format(
									getResources().getString(R.string.fb_welcome_back_male),
									GameStatsStore
										.getInstance2(Main.this)
										.getMyFacebookName())
							:
							String.format(
									getResources().getString(R.string.fb_welcome_back_female),
									GameStatsStore
											.getInstance2(Main.this)
											.getMyFacebookName());

			((TextView) findViewById(R.id.welcomeback_peer_text)).setText(
					String.valueOf(welcomeback_text));
		}

		// authorization has not been done yet.
		if (!AuthBootstrapper.getInstance(this).bootstrapDone) {
			// Hides the menu until the bootstrap finishes and hideProgress runs.
			showLoadingScreen();
		}
	}

	/**
	 * After the progress hides, an invite launch that carries a direct opponent goes straight into
	 * a multiplayer match; any other launch shows the menu.
	 */
	@Override public final void hideProgress() {
		super.hideProgress();

		Intent intent = getIntent();
		boolean fromInvite = intent != null && intent.getBooleanExtra(getPackageName() +
				".from_invite", false);
		String opponentToInvite = InviteHandle.getDirectOpponent(Main.this, intent);

		if (fromInvite && opponentToInvite != null) {
			inviteId = InviteHandle.getDirectOpponent(Main.this, getIntent());
			Intent inviteIntent = getIntent();
			String opKey = null;
			if (inviteIntent != null) {
				opKey = inviteIntent.getStringExtra(getPackageName() + ".opponent_key");
			}
			// A missing or empty key is stored as null rather than as an empty string.
			if (opKey == null || opKey.isEmpty()) {
				opponentKey = null;
			} else {
				opponentKey = opKey;
			}

			gameStartMode = 1; // start in multiplayer mode.
			startGame(false);
		} else {
			showMainMenu();
		}
	}

	/**
	 * All buttons are first made unclickable so taps during the fade-ins do nothing. The third
	 * fadeIn argument rises from 100 to 1600 down the list, so the buttons appear in menu order.
	 */
	private void showMainMenu() {
		for (int i = 0; i < menuButtonIds.length; ++i) {
			View v = findViewById(menuButtonIds[i]);
			if (v != null) {
				v.setClickable(false);
			}
		}

		ViewAnimations.fadeIn(findViewById(R.id.start_button_single), 600, 100, null);
		ViewAnimations.fadeIn(findViewById(R.id.start_button_multiplay), 600, 500, null);
		ViewAnimations.fadeIn(findViewById(R.id.start_button_options), 400, 1000, null);
		ViewAnimations.fadeIn(findViewById(R.id.start_button_statistics), 400, 1200, null);
		ViewAnimations.fadeIn(findViewById(R.id.start_button_achivements), 400, 1400, null);

		if (purchaseEnabled) {
			ViewAnimations.fadeIn(purchaseButton, 400, 1600, null);
		}

		// After 1700 ms the app's preload task is posted to the main thread, just before the
		// buttons become active.
		if (getWindow().getDecorView() != null) {
			getWindow().getDecorView().postDelayed(new Runnable() {
				@Override public void run() {
					ScopaApp app = muteStream();
					Main main = Main.this;
					new Handler(Looper.getMainLooper()).post(new ScopaApp.PreloadTask(app, main));
				}
			}, 1700);
		}

		if (getWindow().getDecorView() != null) {
			// After 1800 ms, once the fades are done, each menu button becomes clickable and
			// visible except purchase when it is disabled.
			getWindow().getDecorView().postDelayed(new Runnable() {
				@Override public void run() {
					for (int i = 0; i < menuButtonIds.length; ++i) {
						if (menuButtonIds[i] == R.id.start_button_purchase &&
								!purchaseEnabled) {
							continue;
						}

						View v = findViewById(menuButtonIds[i]);
						if (v != null) {
							v.setClickable(true);
							v.setVisibility(View.VISIBLE);
						}
					}
				}
			}, 1800);
		}

		findViewById(R.id.loadingPanel_splash).setVisibility(View.GONE);
		// Single-player and multiplayer become clickable at once, ahead of the delayed pass.
		findViewById(R.id.start_button_single).setClickable(true);
		findViewById(R.id.start_button_multiplay).setClickable(true);
		int[] buttonIds = new int[] {
				R.id.start_button_achivements,
				R.id.start_button_purchase };
		// Achievements and purchase are enabled only while the network is available.
		boolean hasInternet = NetworkUtils.isNetworkAvailable(Main.this);
		for (int i = 0; i < buttonIds.length; ++i) {
			View btn = findViewById(buttonIds[i]);
			if (btn == null) {
				continue;
			}
			if (hasInternet) {
				btn.setClickable(true);
				btn.setEnabled(true);
			} else {
				btn.setClickable(false);
				btn.setEnabled(false);
			}
		}
	}

	/**
	 * Sets the buttons to GONE, which onBackPressed later reads as the loading or hidden state.
	 */
	private void showLoadingScreen() {
		for (int i = 0; i < menuButtonIds.length; ++i) {
			View v = findViewById(menuButtonIds[i]);
			if (v != null) {
				v.setClickable(true);
				v.setVisibility(View.GONE);
			}
		}

		findViewById(R.id.loadingPanel_splash).setVisibility(View.VISIBLE);
		ViewAnimations.startAnimationById(Main.this, R.id.splashLoadingImage, R.anim.rotate1);

		findViewById(R.id.start_button_single).setClickable(false);
		findViewById(R.id.start_button_multiplay).setClickable(false);
	}

	/**
	 * After consent is given the method calls itself again, so the deck check runs with consent
	 * settled.
	 */
	private void startGame(final boolean doMpSetup) {
		if (isGdprDialogNeeded()) {
			new ConsentDialog(Main.this, getGdprRevisionId(),
					new ConsentDialog.ConsentListener() {
				@Override public void onConsentChanged() {
					muteStream().onConsentGiven();

					startGame(doMpSetup);
				}
			}).show();
		} else {
			// Check if current-deck-type prevents game then ask choose deck first!
			final int deckType = GameStatsStore.getInstance2(Main.this).getCardsType();
			final String deckName = Deck.suitName(deckType);
			final boolean isStored =
				DeckManager.getInstance(Main.this).isSigned(deckName);
			String.format(Locale.getDefault(), "StartGame: doMpSetup=%s, deckType=%d, isStored=%s",
			          doMpSetup, deckType, isStored);

			// A non-default deck type that DeckManager has not signed triggers a prompt. Either
			// answer resets the type to 0: accepting opens the options screen, declining continues
			// with the default deck.
			if (deckType != 0 && !isStored) {
				ConfirmDialog.show(
						Main.this, "", getString(R.string.ask_choose_deck_first), -1, new PurchaseCallback() {
					@Override public void onSuccess() {
						GameStatsStore.getInstance2(Main.this).setCardsType(0);
						ActivityNavigator.attach(Main.this).openOptions(30, 3);
					}

					@Override public void onFailure(AppError err) {
						GameStatsStore.getInstance2(Main.this).setCardsType(0);
						if (doMpSetup) {
							ActivityNavigator.attach(Main.this).openMultiplayerSetup();
						} else {
							ActivityNavigator.attach(Main.this).startMultiplayer(fbMyId,
									fbOpponentId, fbOpponentName, gameStartMode, pendingRequestId,
									inviteId, opponentKey);
						}
					}
				});
			} else {
				// true opens the setup screen; false starts a match with the stored opponent,
				// request and invite fields.
				if (doMpSetup) {
					ActivityNavigator.attach(this).openMultiplayerSetup();
				} else {
					ActivityNavigator.attach(this).startMultiplayer(fbMyId, fbOpponentId, fbOpponentName, gameStartMode,
							pendingRequestId, inviteId, opponentKey);
				}
			}
		}
	}

	/**
	 * When the single button is GONE, as on the loading screen, back brings up the menu; otherwise
	 * it closes the activity.
	 */
	@Override public void onBackPressed() {
	    View btnView = findViewById(R.id.start_button_single);

	    // start_btn invisible? show it.
	    if (btnView != null && btnView.getVisibility() == View.GONE) {
	      showMainMenu(); // show back menu.
	    } else {
	      finish(); // close app.
	    }
	}
}
