/*
 * Shows the multiplayer setup screen and hands the chosen kind of match back to the calling
 * activity through setResult followed by finish. The network buttons lead to a random match, to a
 * friend picked after a login, or to a share-link match whose outcome arrives in onActivityResult
 * under request codes 10021 and 10022. The Bluetooth options create a BluetoothChatService on
 * first use, and initBluetooth gives it a listener. onActivityResult turns system results for
 * request codes 1, 2 and 3 into calls on that listener, which finishes with a hosted or joined
 * Bluetooth match or reopens the Bluetooth panel. Screen state is kept only by which containers
 * are visible, plus the showBtOptionsButtons flag that onResume, onBackPressed and the Bluetooth
 * handlers share.
 */
package com.application.game.scopa;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.application.common.exceptions.AppError;
import com.application.common.facebook.User;
import com.application.common.multiplay.InviteHandle;

import java.util.Locale;

import unnamed.ActivityListener;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.BluetoothChatService;
import unnamed.BluetoothExtras;
import unnamed.ConfirmDialog;
import unnamed.ErrorDialog;
import unnamed.FacebookManager;
import unnamed.FriendPickListener;
import unnamed.LoginCallback;
import unnamed.NetworkUtils;
import unnamed.PushManager;
import unnamed.SharedPreferencesStore;
import unnamed.TimeUtils;
import unnamed.UserSession;
import unnamed.ViewAnimations;
import unnamed.ViewSizeUtils;

/**
 * When this activity terminates, if 
 * start was confirmed, returns (activity-dependent-result):
 * 
 * .game_start_mode (int) - 1=network match, 2=bt_match
 * ...
 **/
public class Multiplayer_Setup extends BaseActivity implements ActivityListener.Callback  {
	static final String TAG5 = Multiplayer_Setup.class.getSimpleName();

	/**
	 * Stays 0 until a match is chosen; it is set to 1 for every network result and to 2 for a
	 * Bluetooth result just before the result intent is written.
	 */
	private int gameStartMode=0;
	/**
	 * True while the Bluetooth panel (container3) should stay on screen; onResume consumes it, so
	 * the panel survives exactly one resume, such as the one after a system Bluetooth dialog
	 * closes.
	 */
	private boolean showBtOptionsButtons = false;

	/**
	 * Null until the Bluetooth options are tapped and initBluetooth creates it; onDestroy resets
	 * and clears it, and onActivityResult tries the Bluetooth request codes only while it is
	 * non-null.
	 */
	private BluetoothChatService bluetoothManager = null;


	@Override
	public void onResume() {

		// Example: tapping the Bluetooth options sets the flag, a system dialog pauses and resumes
		// the activity, and this resume clears the flag and keeps the panel; a later resume, with
		// the flag now false, returns to the main panels.
		String m = String.format("onResume: flag_Show_BtOptionsButtons=%s", showBtOptionsButtons);
		super.onResume();

		// Check if BT menu options should be drawn
		if(showBtOptionsButtons) showBtOptionsButtons=false;
		else showSetupPanels();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stop the Bluetooth session services
		if (bluetoothManager != null) {
			// Clearing the reference after reset means a late activity result is no longer routed
			// into the Bluetooth branch.
			bluetoothManager.reset();
			bluetoothManager = null;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// #1: Check if handled as a bluetooth request
		if(bluetoothManager != null) {
			// Stays true for request codes 1 to 3 so that they return early; any other code falls
			// through to the share-link handling below.
			boolean ret = true;
			switch(requestCode) {
				// device chosen for the connection
				case 1:
					if(resultCode == RESULT_OK) {
						// A missing result intent or missing extras give an empty address, and a
						// null string is mapped to empty too, so the equals check below cannot
						// throw.
						String address = (data != null && data.getExtras() != null) ?
								data.getExtras().getString(BluetoothExtras.DEVICE_ADDRESS) : "";
						if(address == null) address = "";
						// The marker string stands for this device itself, so choosing it runs the
						// listener's onHostSelf, which finishes as Bluetooth host.
						if(address.equals("##@myself@##") && bluetoothManager.listener != null)
							bluetoothManager.listener.onHostSelf();
						// The chosen address, empty when none came back, goes to the listener,
						// whose onConnectDevice finishes with a Bluetooth result for that address.
						if(bluetoothManager.listener != null)
							bluetoothManager.listener.onConnectDevice(address);
					}
					break;
				// bluetooth enable request
				case 2:
					String m = String.format("handleActivityResult: REQUEST_ENABLE_BT mBluetoothAdapter.isEnabled()=%s",
							bluetoothManager.bluetoothAdapter.isEnabled());
					// The result counts only when it is RESULT_OK and the adapter now really
					// reports enabled; the listener then shows the Bluetooth panel.
					if(resultCode == RESULT_OK && bluetoothManager.bluetoothAdapter.isEnabled() && bluetoothManager.listener != null)
						bluetoothManager.listener.onAdapterEnabled();
					break;
				// discoverable request
				case 3:
					// On the platform, a discoverable request reports the granted duration as its
					// result code, so any value other than RESULT_CANCELED is taken as consent and
					// finishes with this device as host.
					if(resultCode != RESULT_CANCELED) {
						if(bluetoothManager.listener != null)
							bluetoothManager.listener.onConnectDevice("##@myself@##");
					}
					else if(bluetoothManager.listener != null) {
						// A refusal only sets the flag, so the resume that follows keeps the
						// Bluetooth panel instead of resetting to the main panels.
						bluetoothManager.listener.onDiscoverableDenied();
					}
					break;
				default:
					ret = false;
					break;
			}

			if(ret) return; // event handled
		}

		// #2: Check if already handled by the base activity
		if(activityResultHandled) return;

		// activityResultHandled is inherited from BaseActivity; when it is set, the base class has
		// already used this result and nothing below runs.
		String fmt = "handleActivityResult: requestCode=%s, resultCode=%d, isLinkSent=%s, data=%s";
		String message = String.format(Locale.getDefault(), fmt, requestCode, resultCode, InviteHandle.shareChosen, data);

		// navigate into result flow
		boolean eventManaged = false;

		// check if share link flow must be launched
		if(requestCode == 10021) {
			// Code 10021 is the share-link result; the waiting step starts when the result is
			// RESULT_OK or when the static InviteHandle.shareChosen is set, even if the result
			// code is not OK.
			eventManaged = true;

			if(resultCode == RESULT_OK || InviteHandle.shareChosen) {
				// wait for the invited opponent to join
				String m = String.format("startConfirmLinkFlow: %s", getClass().getSimpleName());
				// The waiting step is InviteHandle itself with the action "waitSession"; its
				// result comes back here under code 10022.
				Intent waitIntent = new Intent(this, InviteHandle.class);
				waitIntent.setAction("waitSession");
				startActivityForResult(waitIntent, 10022);
			}
		}
		// share link confirmation flow concluded
		else if(requestCode == 10022) {
			// The static share link is cleared as soon as the waiting step returns, whatever its
			// outcome, so a later flow does not reuse it.
			InviteHandle.shareLink = "";
			eventManaged = true;
		}
		// Only code 10022 reaches the match decision. Example outcomes: concluded and session
		// ready starts the match, concluded and not ready returns silently, not concluded shows an
		// error.
		if(eventManaged && requestCode==10022) {
			// A null result intent reads both flags as false, which leads to the error dialog
			// branch.
			boolean flowConcluded = (data != null) ? data.getBooleanExtra(".isFlowConcludeSuccess", false) : false;
			boolean linkValid = (data != null) ? data.getBooleanExtra(".isSessionReady", false) : false;

			// concluded without a ready session: nothing to start
			if(flowConcluded && !linkValid) {
				return;
			}
			else if (!flowConcluded) {
				String errorGeneric = getString(R.string.alertcollection_generic_error_text);
				String errorFromData = InviteHandle.getMessage(data);
				// The message carried in the result is preferred; a null or empty one falls back
				// to the generic error text.
				String error0 = (errorFromData!= null && !errorFromData.isEmpty()) ? InviteHandle.getMessage(data) : errorGeneric;

				// - generate error dialog
				boolean wasTimeoutSet = (data != null) ? data.getBooleanExtra(".isTimeout", false) : false;
				// A timeout flag in the result replaces either message with the waiting-timeout
				// text.
				String error = wasTimeoutSet ?
						getString(R.string.on_direct_match_waiting_timeout) :
						error0;

				ConfirmDialog.show(this, AppUtils.getAppName(this), error,
						AppUtils.getDialogButtonText(this));
				return;
			}
			// The opponent id is taken from the intent that launched this activity.
			String oppId = InviteHandle.getDirectOpponent(this, getIntent());
			String m = String.format("start_direct_match: opp=%s", oppId);

			// The id and name are the same "0" values that finishWithOpponent writes for a missing
			// opponent; this path also adds request_code 58, the direct opponent id and
			// from_invite true.
			gameStartMode = 1; //starting other match
			Intent result = new Intent();
			result.putExtra(getPackageName() + ".game_start_mode", gameStartMode);
			result.putExtra(getPackageName() + ".fb_opponent_id", "0");
			result.putExtra(getPackageName() + ".fb_opponent_name", "0");
			result.putExtra(getPackageName() + ".time", TimeUtils.currentTimeMillis());
			result.putExtra(getPackageName() + ".request_code", 58);
			result.putExtra(getPackageName() + ".direct_opponent", oppId);
			result.putExtra(getPackageName() + ".from_invite", true);
			setResult(RESULT_OK, result);

			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Checks run in order: the Bluetooth panel open (flag set and main container hidden) goes
		// back to the main panels, an open connect panel also goes back, and anything else closes
		// the activity.
		boolean btMenuVisible = findViewById(R.id.mp_setup_container1).getVisibility() == View.VISIBLE;
		if(showBtOptionsButtons && !btMenuVisible) showSetupPanels();
		else if(findViewById(R.id.fb_generic_button_include_container).getVisibility()==View.VISIBLE)
			showSetupPanels();
		else
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiplayer_setup);
		// Only sizes the layout; panels and click handlers are set up later in onLayoutReady.
		ViewSizeUtils.adaptLayout(findViewById(R.id.mp_setup_main), this);
	}

	@Override
	public final void onLayoutReady() {
		super.onLayoutReady();

		// Starts from the main panels before any handler is attached.
		showSetupPanels();

		findViewById(R.id.mp_setup_help).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				final Intent intent = new Intent(Multiplayer_Setup.this, Info.class);
				intent.putExtra(getPackageName() + ".myString", "mp_help_page");
				// The help page gets mode 2 while the Bluetooth join button is showing and 1
				// otherwise, the same values used for game_start_mode.
				boolean isBt = findViewById(R.id.mp_setup_bt_join).isShown();
				intent.putExtra(getPackageName() + ".game_start_mode", isBt ? 2 : 1);
				startActivity(intent);
			}
		});

		final View start_mp_r = findViewById(R.id.start_button_multiplay_random);
		final View start_mp_fb = findViewById(R.id.start_button_multiplay_facebook);
		final View start_mp_direct = findViewById(R.id.start_button_multiplay_direct);
		final View add_item = findViewById(R.id.fb_generic_button_container);
		final TextView disclaim_item = findViewById(R.id.mp_conection_advice);
		final View rnd_but = findViewById(R.id.button_multiplayer_random);
		final View fb_but = findViewById(R.id.button_multiplayer_facebook);
		final View img_but = findViewById(R.id.button_multiplayer_direct);

		// check network availability and adapt UI
		boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
		// Network availability is checked once here to enable or disable the buttons; each click
		// checks again, since connectivity can change while the screen is open.
		if(isNetworkAvailable) {
			start_mp_r.setEnabled(true);
			start_mp_fb.setEnabled(true);
			start_mp_direct.setEnabled(true);
			disclaim_item.setText(getString(R.string.info_wifi_suggestion));
			rnd_but.setEnabled(true);
			fb_but.setEnabled(true);
			img_but.setEnabled(true);
		}
		else {
			start_mp_r.setEnabled(false);
			start_mp_fb.setEnabled(false);
			start_mp_direct.setEnabled(false);
			disclaim_item.setText(getString(R.string.no_connection_short));
			rnd_but.setEnabled(false);
			fb_but.setEnabled(false);
			img_but.setEnabled(false);
		}

		// - network random match
		start_mp_r.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				// Offline, the click does nothing and the screen stays as it is.
				boolean isNetworkAvailable2 = NetworkUtils.isNetworkAvailable(getBaseContext());
				if(isNetworkAvailable2) {
					// Every container is hidden and a spinning loading panel is shown before the
					// activity finishes; the direct-link and friend paths repeat this same
					// sequence.
					findViewById(R.id.mp_setup_container1).setVisibility(View.GONE);
					findViewById(R.id.mp_setup_container2).setVisibility(View.GONE);
					findViewById(R.id.mp_setup_container3).setVisibility(View.GONE);
					findViewById(R.id.fb_generic_button_include_container).setVisibility(View.GONE);
					findViewById(R.id.mp_setup_bt).setVisibility(View.GONE);
					findViewById(R.id.mp_suggestion_img).setVisibility(View.INVISIBLE);
					findViewById(R.id.loadingPanel_mp).setVisibility(View.VISIBLE);

					Animation RotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate1);
					findViewById(R.id.loadingPanel_mp_img).startAnimation(RotateAnimation);

					// Null opponent values become "0" in the result, which marks a match with a
					// random opponent.
					finishWithOpponent(null, null);
				}
			}
		});

		// - network direct link match
		start_mp_direct.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				boolean isNetworkAvailable2 = NetworkUtils.isNetworkAvailable(getBaseContext());
				if(isNetworkAvailable2) {
					findViewById(R.id.mp_setup_container1).setVisibility(View.GONE);
					findViewById(R.id.mp_setup_container2).setVisibility(View.GONE);
					findViewById(R.id.mp_setup_container3).setVisibility(View.GONE);
					findViewById(R.id.fb_generic_button_include_container).setVisibility(View.GONE);
					findViewById(R.id.mp_setup_bt).setVisibility(View.GONE);
					findViewById(R.id.mp_suggestion_img).setVisibility(View.INVISIBLE);
					findViewById(R.id.loadingPanel_mp).setVisibility(View.VISIBLE);

					Animation RotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate1);
					findViewById(R.id.loadingPanel_mp_img).startAnimation(RotateAnimation);

					// The activity stays on the loading panel until the share flow returns to
					// onActivityResult with code 10021.
					InviteHandle.startShareLinkFlow(Multiplayer_Setup.this);
				}
			}
		});

		// - network fb multiplay
		start_mp_fb.setOnClickListener(new View.OnClickListener() {

			// Friend matches are blocked until push reception is verified; otherwise a dialog is
			// shown, an analytics event is logged, and no match starts.
			public final void onClick(View v) {

				// Send disclaimer dialog if push notifications are not verified
				if(!PushManager.getInstance(Multiplayer_Setup.this).isReceiveVerified()) {
					String srcTest = getString(R.string.push_not_verified_text);
					// The value inserted into the dialog text is the second character of the app
					// id, then a literal "0", then the current user id.
					String url = String.format("%s0%s",
							SharedPreferencesStore.getInstance(Multiplayer_Setup.this).getAppId().substring(1,2),
							UserSession.getInstance(Multiplayer_Setup.this).getUserId());
					String msg = String.format(srcTest, url);
					ConfirmDialog.show(Multiplayer_Setup.this, "", msg,
							AppUtils.getDialogButtonText(Multiplayer_Setup.this.getBaseContext()));
					AnalyticsTracker.getInstance(Multiplayer_Setup.this.getBaseContext()).listener.onPushReceiveNotVerified("ON_FB_MATCH");
				}
				else {

					// - check if FB is logged in
					if(FacebookManager.isLoggedIn()) {
						// Shared by the login callback below; it finishes with the picked friend
						// or shows an error.
						final FriendPickListener pickListener = new FriendPickListener() {
							@Override
							public void onFriendPicked(final User friend, AppError error) {
								// Only the MISSING_PERMISSIONS error shows a dialog; any other
								// error leaves the screen unchanged.
								if(error != null) {
									String m = "pick_fb_friend::onFriendPicked error=" + error;
									if("MISSING_PERMISSIONS".equals(error.message)) {
										String msg = getString(R.string.fb_error_missing_permission_general);
										ConfirmDialog.show(Multiplayer_Setup.this, "", msg,
												AppUtils.getDialogButtonText(Multiplayer_Setup.this.getBaseContext()));
									}
								}
								else {
									// A friend with a valid id finishes with that id and name;
									// otherwise an ErrorDialog with code "AAA" is shown and the
									// user stays on the screen.
									if(friend.isIdValid()) {
										String m = "pick_fb_friend::onFriendPicked: startMatch with " + friend;

										findViewById(R.id.mp_setup_container1).setVisibility(View.GONE);
										findViewById(R.id.mp_setup_container2).setVisibility(View.GONE);
										findViewById(R.id.mp_setup_container3).setVisibility(View.GONE);
										findViewById(R.id.fb_generic_button_include_container).setVisibility(View.GONE);
										findViewById(R.id.mp_setup_bt).setVisibility(View.GONE);
										findViewById(R.id.mp_suggestion_img).setVisibility(View.INVISIBLE);
										findViewById(R.id.loadingPanel_mp).setVisibility(View.VISIBLE);

										Animation RotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate1);
										findViewById(R.id.loadingPanel_mp_img).startAnimation(RotateAnimation);

										finishWithOpponent(friend.id, friend.name);
									}
									else {
										ErrorDialog dialog = new ErrorDialog(Multiplayer_Setup.this);
										dialog.errorCode = "AAA";
										dialog.show();
									}
								}
							}

						};

						// The login flow runs even when already logged in, and the picker opens
						// only after it completes without error; cancel and fatal error leave the
						// screen as it is.
						FacebookManager.startLoginFlow(Multiplayer_Setup.this, new LoginCallback() {
							@Override
							public void onCancel() {
							}
							@Override
							public void onFatalError(AppError error) {
								String m = "onError: error=" + error;
							}
							@Override
							public void onComplete(AppError error) {
								String m = "onLoginCompleted: error=" + error;
								if(error == null) {
									// open the friend picker on the UI thread
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										// Posted to the main looper so the picker is started on
										// the UI thread, whatever thread onComplete runs on.
										public void run() {
											FacebookManager.startPickFriend(Multiplayer_Setup.this, pickListener);
										}
									});
								}
								else {
									String msg = getString(R.string.fb_generic_temporary_error);
									ConfirmDialog.show(Multiplayer_Setup.this, getString(R.string.app_name), msg,
											AppUtils.getDialogButtonText(Multiplayer_Setup.this.getBaseContext()));
								}
							}
						});
					}
					// if not, show the facebook connect panel
					else {
						// Without a login, the connect panel is faded in (150 ms, no delay) in
						// place of the main containers; onBackPressed returns from it to the main
						// panels.
						String srcTest = getString(R.string.fb_connect_disclaimer);
						String disclaimer = String.format(srcTest,
								AppUtils.getAppName(Multiplayer_Setup.this));
						((TextView)findViewById(R.id.fb_connect_disclaimer)).setText(disclaimer);
						ViewAnimations.fadeInFromHidden(
								findViewById(R.id.fb_generic_button_include_container), 150L, 0L);
						findViewById(R.id.mp_setup_container1).setVisibility(View.GONE);
						findViewById(R.id.mp_setup_container2).setVisibility(View.GONE);
						findViewById(R.id.mp_suggestion_img).setVisibility(View.GONE);
						findViewById(R.id.loadingPanel_mp).setVisibility(View.GONE);
					}
				}
			}

		});

		// - user clicked on facebook connect button
		add_item.setOnClickListener(new View.OnClickListener() {

			// The connect button runs the same login and friend-pick sequence as the friend-match
			// button, but without the push-verification check.
			public final void onClick(View v) {

				final FriendPickListener pickListener = new FriendPickListener() {
					@Override
					public void onFriendPicked(final User friend, AppError error) {
						if(error != null) {
							String m = "pick_fb_friend::onFriendPicked error=" + error;
							if("MISSING_PERMISSIONS".equals(error.message)) {
								String msg = getString(R.string.fb_error_missing_permission_general);
								ConfirmDialog.show(Multiplayer_Setup.this, "", msg,
										AppUtils.getDialogButtonText(Multiplayer_Setup.this.getBaseContext()));
							}
						}
						else {
							if(friend.isIdValid()) {
								String m = "pick_fb_friend::onFriendPicked: startMatch with " + friend;

								findViewById(R.id.mp_setup_container1).setVisibility(View.GONE);
								findViewById(R.id.mp_setup_container2).setVisibility(View.GONE);
								findViewById(R.id.mp_setup_container3).setVisibility(View.GONE);
								findViewById(R.id.fb_generic_button_include_container).setVisibility(View.GONE);
								findViewById(R.id.mp_setup_bt).setVisibility(View.GONE);
								findViewById(R.id.mp_suggestion_img).setVisibility(View.INVISIBLE);
								findViewById(R.id.loadingPanel_mp).setVisibility(View.VISIBLE);

								Animation RotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate1);
								findViewById(R.id.loadingPanel_mp_img).startAnimation(RotateAnimation);

								finishWithOpponent(friend.id, friend.name);
							}
							else {
								ErrorDialog dialog = new ErrorDialog(Multiplayer_Setup.this);
								dialog.errorCode = "AAA";
								dialog.show();
							}
						}
					}

				};

				FacebookManager.startLoginFlow(Multiplayer_Setup.this, new LoginCallback() {
					@Override
					public void onCancel() {
					}
					@Override
					public void onFatalError(AppError error) {
						String m = "onError: error=" + error;
					}
					@Override
					public void onComplete(AppError error) {
						String m = "onLoginCompleted: error=" + error;
						if(error == null) {
							// open the friend picker on the UI thread
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									FacebookManager.startPickFriend(Multiplayer_Setup.this, pickListener);
								}
							});
						}
						else {
							String msg = getString(R.string.fb_generic_temporary_error);
							ConfirmDialog.show(Multiplayer_Setup.this, getString(R.string.app_name), msg,
									AppUtils.getDialogButtonText(Multiplayer_Setup.this.getBaseContext()));
						}
					}
				});
			}

		});

		// - bluetooth make discoverable
		findViewById(R.id.mp_setup_bt_host).setOnClickListener(new View.OnClickListener() {
			// When the adapter is already discoverable, the activity finishes at once as host;
			// otherwise discoverability is requested with code 3. Either step needs the adapter to
			// be enabled, and nothing happens when it is not.
			public void onClick(View v) {
				boolean isDiscoverable = bluetoothManager.hasAdapter()
						&& bluetoothManager.bluetoothAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
				String m = String.format("isDiscoverable:: getScanMode=%s, ret=%s",
						bluetoothManager.bluetoothAdapter.getScanMode(), isDiscoverable);
				// Check if is enabled
				if(!isDiscoverable) {
					// Check if Bluetooth adapter is ready
					if(bluetoothManager.isBluetoothEnabled()) {
						Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
						// 30 * 20 gives 600, which is passed as the discoverable duration extra.
						int timeout_millisec = 30 * 20;
						m = String.format("makeDiscoverable: timeout millisec: %d", timeout_millisec);
						discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, timeout_millisec);
						startActivityForResult(discoverableIntent, 3);
					}
				}
				else {
					// Check if Bluetooth adapter is ready
					if(bluetoothManager.isBluetoothEnabled()) buildBannerView("##@myself@##");
				}
			}
		});

		// - bluetooth start client
		findViewById(R.id.mp_setup_bt_join).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				// Without a service or adapter, only a dialog is shown.
				if((bluetoothManager==null) || (!bluetoothManager.hasAdapter())) {
					ConfirmDialog.show(Multiplayer_Setup.this, AppUtils.getAppName(Multiplayer_Setup.this),
							getString(R.string.bt_not_available), AppUtils.getDialogButtonText(Multiplayer_Setup.this.getBaseContext()));
					return;
				}
				// A disabled adapter is first asked to be enabled; an enabled one opens the BTA
				// screen through BluetoothChatService.launchActivity.
				if(!bluetoothManager.bluetoothAdapter.isEnabled()) {
					BluetoothChatService.requestEnable(Multiplayer_Setup.this);
				}
				else BluetoothChatService.launchActivity(Multiplayer_Setup.this, BTA.class);
			}
		});

		// - bluetooth options
		final View ratingLayout = findViewById(R.id.mp_setup_bt);
		// Tapping this view runs initBluetooth, and the Bluetooth panel opens at once only when it
		// returns true, meaning an adapter is present and enabled.
		ratingLayout.setEnabled(true);
		ratingLayout.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {

				// Try to initialize Bluetooth engine
				if(initBluetooth()) {
					findViewById(R.id.mp_setup_container1).setVisibility(View.GONE);
					findViewById(R.id.mp_setup_container2).setVisibility(View.GONE);
					findViewById(R.id.mp_setup_container3).setVisibility(View.VISIBLE);
					findViewById(R.id.fb_generic_button_include_container).setVisibility(View.GONE);
					findViewById(R.id.mp_suggestion_img).setVisibility(View.INVISIBLE);
					findViewById(R.id.loadingPanel_mp).setVisibility(View.GONE);
					// Set so that the resume after a later system Bluetooth dialog keeps this
					// panel open.
					showBtOptionsButtons=true;
				}
			}
		});

		// Open the facebook match when started from a notification intent
		if(C2DM_Activity.isGotoFbMpIntent(getIntent())) {
			// Must stay after the click handlers are attached: an intent from a notification
			// replays the friend-match click so the same path runs as if the user had tapped it.
			start_mp_fb.performClick();
		}

	}




	/**
	 * Main state: the game start containers and the Bluetooth entry are shown, while the Bluetooth
	 * panel, the connect panel and the loading panel are hidden.
	 */
	private void showSetupPanels() {
		// Display the main panel that shows all the game start buttons
		findViewById(R.id.mp_setup_container1).setVisibility(View.VISIBLE);
		findViewById(R.id.mp_setup_container2).setVisibility(View.VISIBLE);
		findViewById(R.id.mp_setup_container3).setVisibility(View.GONE);
		findViewById(R.id.fb_generic_button_include_container).setVisibility(View.GONE);
		findViewById(R.id.mp_setup_bt).setVisibility(View.VISIBLE);
		findViewById(R.id.mp_suggestion_img).setVisibility(View.VISIBLE);
		findViewById(R.id.loadingPanel_mp).setVisibility(View.GONE);
	}



	// - finish with a network match result
	private void finishWithOpponent(String opponentId, String opponentName) {
		// Example: the random match passes null and null, so both the id and the name extras
		// become "0"; a picked friend passes its own id and name.
		gameStartMode = 1; //starting other match
		Intent result = new Intent();
		result.putExtra(getPackageName() + ".game_start_mode", gameStartMode);
		// Extra keys are prefixed with the package name, so the caller must read them with the
		// same prefix.
		result.putExtra(getPackageName() + ".fb_opponent_id", opponentId != null ? opponentId : "0");
		result.putExtra(getPackageName() + ".fb_opponent_name", opponentName != null ? opponentName : "0");
		result.putExtra(getPackageName() + ".time", TimeUtils.currentTimeMillis());
		setResult(RESULT_OK, result);

		finish();
	}

	/**
	 * Finish the activity with a bluetooth match result
	 *
	 * @param address The address from which challenger has connected
	 */
	private void buildBannerView(String address) {

		// Finishes with mode 2 and the device address under BluetoothExtras.DEVICE_ADDRESS; the
		// marker address "##@myself@##" means this device hosts the match.
		String m = String.format("start_bt_match: address=%s", address);

		gameStartMode = 2; //starting bluetooth match
		Intent result = new Intent();
		result.putExtra(getPackageName() + ".game_start_mode", gameStartMode);
		result.putExtra(BluetoothExtras.DEVICE_ADDRESS, address);
		setResult(RESULT_OK, result);

		finish();
	}

	// try to initialize bluetooth service
	private boolean initBluetooth() {
		// Initialize the BluetoothChatService to perform bluetooth connections
		if(bluetoothManager == null) bluetoothManager = new BluetoothChatService();

		// A fresh listener is installed on each call, replacing the previous one, even when the
		// service already existed.
		bluetoothManager.listener = new BluetoothChatService.StateListener() {
			@Override
			public void onAdapterEnabled() {
				findViewById(R.id.mp_setup_container1).setVisibility(View.GONE);
				findViewById(R.id.mp_setup_container2).setVisibility(View.GONE);
				findViewById(R.id.mp_setup_container3).setVisibility(View.VISIBLE);
				findViewById(R.id.fb_generic_button_include_container).setVisibility(View.GONE);
				findViewById(R.id.mp_suggestion_img).setVisibility(View.INVISIBLE);
				findViewById(R.id.loadingPanel_mp).setVisibility(View.GONE);
				// Reached from a successful enable request with code 2; it opens the same panel as
				// a direct tap on the Bluetooth options.
				showBtOptionsButtons=true;
			}
			@Override
			public void onHostSelf() {
				// Hosting passes the marker address instead of a remote device address.
				buildBannerView("##@myself@##");
			}
			@Override
			public void onDiscoverableDenied() {
				// Only keeps the Bluetooth panel through the next resume; no match is started.
				showBtOptionsButtons = true;
			}
			@Override
			public void onConnectDevice(String deviceAddress) {
				String m = String.format("setAdapterListener::onConnectDevice:: address=%s", deviceAddress);
				// Any address, including an empty one or the marker, finishes with a Bluetooth
				// result.
				buildBannerView(deviceAddress);
			}
		};

		// The service is created above, so this in effect tests only whether the device has a
		// Bluetooth adapter.
		boolean btAvailable = (bluetoothManager!=null) && bluetoothManager.hasAdapter();

		// Without an adapter, a dialog is shown and false keeps the caller from opening the
		// Bluetooth panel.
		if(!btAvailable) {
			ConfirmDialog.show(this, getString(R.string.app_name), getString(R.string.bt_not_available),
					AppUtils.getDialogButtonText(this.getBaseContext()));
			return false;
		}

		// A disabled adapter triggers an enable request and returns false; if the user agrees, the
		// panel is opened later by onAdapterEnabled through onActivityResult.
		if(!bluetoothManager.bluetoothAdapter.isEnabled()) {
			BluetoothChatService.requestEnable(this);
			return false;
		}

		// Reached only when the adapter exists and is enabled, so the caller can show the
		// Bluetooth panel right away.
		return true;
	}

}
