/*
 * Runs one of three flows in a single activity, chosen by the launching intent's action. A VIEW
 * deep link carrying an invite is parsed, then checked against the stored app id, the user's own
 * id and the link's age. After the user confirms, the app's launcher activity opens with the
 * opponent extras. "requestLink" fetches a share link through the session client and shows a
 * channel picker. "waitSession" waits on the server for the shared link's session. The
 * SessionClient built in onCreate serves all flows and is released in onDestroy, and each flow
 * reports back through setResult before finish.
 */
package com.application.common.multiplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.application.common.BaseActivity;
import com.application.common.exceptions.AppError;

import java.util.Locale;

import unnamed.ApiResult;
import unnamed.AnalyticsTracker;
import unnamed.AppCallbacks;
import unnamed.AppUtils;
import unnamed.AuthListener;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.ErrorDialog;
import unnamed.Log;
import unnamed.PurchaseCallback;
import unnamed.ResourceIds;
import unnamed.SessionClient;
import unnamed.SharedPreferencesStore;
import unnamed.TimeUtils;
import unnamed.UserSession;
import unnamed.ViewAnimations;

/**
 * Handles direct-invite links for the multiplayer channel <br/><br/>
 *
 * A shared invite link carries the app id, the inviting user id and the request time, either as
 * plain query parameters (<code>app_id</code>, <code>u</code>, <code>t</code>, <code>v</code>) or
 * encoded in a single <code>k</code> parameter. <br/><br/>
 *
 * For a valid link this handler launches the launcher activity of the app with the following parameters: <br/><br/>
 *
 * 			direct_opponent = user id of the inviter <br/>
 * 			opponent_key = request time of the link <br/>
 * 			request_code = 58 <br/><br/>
 *
 * */

public class InviteHandle extends BaseActivity {
	private static final String TAG3 = "InviteHandle";
	
	/**
	 * Assigned in onCreate before any flow runs and cleared in onDestroy; onBackPressed and the
	 * waitSession flow dereference it without a null check.
	 */
	SessionClient session = null;

	/**
	 * Static so it outlives one activity instance: a successful requestLink stores the response's
	 * sessionId here, a later waitSession instance polls the server with it, and aborting the wait
	 * empties it.
	 */
	public static String shareLink = "";	
	/**
	 * Filled while parsing the deep link and read again inside the confirm callback, so it must
	 * stay set until the dialog answers.
	 */
	String opponentId = null;
	/**
	 * Decimal form of the link's request time, set only once the link passes the age check; e.g.
	 * requestTime 12345 gives "12345".
	 */
	String opponentKey = null;

	/**
	 * True once a share target was picked; reset to false on cancel and at the end of every
	 * onCreate.
	 */
	public static boolean shareChosen = false;
	
	/**
	 * Attached to the channel picker in the requestLink flow. Picking a channel only records
	 * analytics and leaves the activity open, while cancelling ends it with RESULT_CANCELED.
	 */
	ErrorDialog.ShareListener shareListener = new ErrorDialog.ShareListener() {
		
		@Override
		public final void onItemClick(String appName) {
			String.format("onItemClick: %s", appName);
			shareChosen = true;

			AnalyticsTracker.getInstance(getApplicationContext()).listener.onShareAppSelected("DIRECT_INVITE_LINK", appName);
		}

		@Override
		public final void onCancel() {
			shareChosen = false;
			setResult(RESULT_CANCELED);
			finish();
		}
	};
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}



	/**
	 * Detaches and releases the session, then hides the abort dialog if one was shown. Any
	 * exception from these calls is printed so super.onDestroy still runs.
	 */
	@Override
	public void onDestroy() {
		try {
			session.setContext(null);
			session.release();
			session = null;
			if (waitDialog != null) {
				waitDialog.hide();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		try {
			// A failure to lock the orientation is printed and ignored so setup continues.
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The action picks the flow. A null intent yields "", and a null action stays null; the
		// first branch below handles both.
		String app = getIntent() == null ? "" : getIntent().getAction();
		
		String.format("onCreate (%s)", app);
		
		// The client takes its user id from UserSession, falling back to the stored Facebook id
		// when that one is not valid. Name, app id, version and host are set before any flow makes
		// a network call.
		SessionClient c = new SessionClient(this, null);
		c.fbMyId = UserSession.getInstance(this).getUserId();
		if (!c.isMyFbIdValid()) {
			c.setMyFbId(SharedPreferencesStore.getInstance(this).getMyFacebookId());
		}
		
		c.fbMyName = SharedPreferencesStore.getInstance(this).getMyFacebookName();
		String.format("setMyFbName: name=%s", c.fbMyName);
		c.setUserName(SharedPreferencesStore.getInstance(this).getMyFacebookName());
		c.setAppIdAndVersion(
				getString(ResourceIds.ResourceStrings.app_id), 
				AppUtils.getAppVersion(this));
		
		c.setBaseHost(SharedPreferencesStore.getInstance(this).getMultiplayerHost());


		session = c;
		
		try {
			if (app == null || app.isEmpty()) {
				showSetupFailedDialog(getString(ResourceIds.ResourceStrings.generic_feature_not_supported));
			} else if (app.equals(Intent.ACTION_VIEW)) {
				// User has clicked on a deep link
				setResult(RESULT_CANCELED);
				// The result already defaults to cancelled, so every early finish on a bad link
				// reports RESULT_CANCELED; only the accepted path switches it to OK.
				Uri data = getIntent().getData();

				if (data == null) {
					Log.logError(TAG3, "Missing 'data'");
					finish();
				} else {
					String.format("handle_directLink_match: [%s] %s, %s", data, data.getHost(), data.getQuery());

					// Retrieve link parameters
					String localAppid = "";
					// Defaults apply when a plain link omits "v". If parsing throws midway, fields
					// already assigned keep their values. For example, k decoding to "a.b" leaves
					// localAppid "a", opponentId "b", requestTime 0 and validity 120.
					long requestTime = 0;
					int validityMins = 120;

					try {
						// The compact form needs at least four dot-separated fields: app id, user
						// id, a time Long.parseLong accepts, and validity minutes. The plain form
						// parses its time through AppUtils.parseTime instead.
						String k = data.getQueryParameter("k");
						if (k != null && !k.isEmpty()) {
							// Compact link: all values encoded in "k", separated by dots
							String[] s = AppUtils.decodeToString(k).split("\\.");
							localAppid = s[0];
							opponentId = s[1];
							requestTime = Long.parseLong(s[2]);
							validityMins = Integer.parseInt(s[3]);
						} else {
							// Plain link
							localAppid = data.getQueryParameter("app_id");
							opponentId = data.getQueryParameter("u");
							requestTime = AppUtils.parseTime(data.getQueryParameter("t"));
							if (data.getQueryParameter("v") != null) {
								validityMins = Integer.parseInt(data.getQueryParameter("v"));
							}
						}
					} catch (Exception e) {
						// Parse errors are only logged; the checks below decide what the link is
						// worth.
						Log.logError(TAG3, String.format("Err: %s", e.getMessage()));
					}

					// A foreign or missing app id ends silently. A missing opponent shows the
					// invalid-invite dialog instead.
					if (localAppid == null || !localAppid.equals(SharedPreferencesStore.getInstance(this).getAppId())) {
						// Invalid link
						finish();
					} else if (opponentId == null || opponentId.isEmpty()) {
						// Invalid id
						showSetupFailedDialog(getString(ResourceIds.ResourceStrings.on_direct_match_sendinvite_invalid));
					} else {

						// A user without an id gets an error dialog that finishes on confirm. A
						// link pointing at the user's own id finishes silently.
						if (!UserSession.getInstance(this).hasUserId()) {
							showErrorDialog(getString(ResourceIds.ResourceStrings.alertcollection_generic_error_text));
						} else if (opponentId.equals(UserSession.getInstance(this).getUserId())) {
							// No self-linking
							finish();
						} else {
							long diff = TimeUtils.secondsSince(requestTime);
							String.format(
									Locale.getDefault(), 
									"handle_directLink_match: requestTime=%d, diff=%d, validity=%d", 
									requestTime, diff, validityMins);

							// validityMins * 60 seconds, compared against the link's age in
							// seconds; a link exactly as old as its validity still passes, one a
							// second older is rejected.
							long maxValidity = validityMins * 60L; // link's own validity
							// With the default 120 minutes, maxValidity is 7200, so a link 7000
							// seconds old proceeds and one 7300 seconds old shows the invalid
							// dialog.
							if (diff > maxValidity) {
								showSetupFailedDialog(getString(ResourceIds.ResourceStrings.on_direct_match_sendinvite_invalid));
							} else {
								opponentKey = String.valueOf(requestTime);

								// OK is set before the dialog; declining switches it back to
								// cancelled.
								setResult(RESULT_OK);
								ConfirmDialog.show(this, 
										AppUtils.getAppName(this), 
										getString(ResourceIds.ResourceStrings.on_direct_match_sendinvite_confirm),
										AppUtils.getAppIconDrawable(this),
										new PurchaseCallback() {														

									@Override
									public void onSuccess() {
										// The launcher receives the opponent and key as extras,
										// then this activity closes.
										startDirectMatch(InviteHandle.this, opponentId, opponentKey);

										setResult(RESULT_OK);
										finish();
									}

									@Override
									public void onFailure(AppError err) {
										setResult(RESULT_CANCELED);
										finish();
									}
								});
							}
						}
					}
				}
			} 
			else if (app.equals("requestLink")) {
				if (session == null) {
					setResult(RESULT_CANCELED);
					finish();
				} else {
					// Both callbacks move to the UI thread before touching dialogs or finishing.
					session.fetchDirectLinks(new AuthListener() {

						@Override
						public void onSuccess(final int code, final String response) {
							final ApiResult result = new ApiResult(response);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									String.format("resp: %s", result);

									if (result.isSuccess) {
										// Kept for the later waitSession instance; the text below
										// embeds result.link, not this id.
										shareLink = result.sessionId;

										ErrorDialog d = new ErrorDialog(InviteHandle.this);
										// With an empty server list, a fixed set of seven channels
										// is offered; otherwise the server's list is used.
										if (result.appList.isEmpty()) {
											d.setChannels(new String[] {"mail", "telegram", "whatsapp", "facebook", "messenger", "sms", "twitter"});
										} else {
											d.setChannels((String[]) result.appList.toArray(new String[result.appList.size()]));
										}
										d.text = String.format(getString(ResourceIds.ResourceStrings.share_direct_link_text), 
												AppUtils.getAppName(InviteHandle.this), result.link);
										d.shareListener = shareListener;
										d.show();
									} else {

										// The server's reason is preferred, with a generic text
										// when it is null or empty.
										String s = (result.reason != null && !result.reason.isEmpty()) ?
												result.reason : getString(ResourceIds.ResourceStrings.alertcollection_generic_error_text);
										showErrorDialog(s);
									}
								}
							});
						}

						@Override
						public void onFailure(int code) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The activity finishes right after showing the dialog, so the
									// result is cancellation whether or not the dialog is
									// confirmed.
									showErrorDialog(getString(ResourceIds.ResourceStrings.alertcollection_generic_error_text));
									setResult(RESULT_CANCELED);
									finish();
								}
							});
						}				
					});
				}
			}
			else if (app.equals("waitSession")) {
				String.format("confirmLinkSent: %s", shareLink);

				// Declining returns cancelled but flags the flow as concluded. Confirming starts
				// the server check for shareLink and shows a spinner until notifySessionReady
				// closes the activity.
				ConfirmDialog.show(this, 
						AppUtils.getAppName(this), 
						getString(ResourceIds.ResourceStrings.on_direct_match_sendinvite_confirm),
						AppUtils.getAppIconDrawable(this), 
						new PurchaseCallback() {
					@Override
					public void onSuccess() {

						session.checkDirectLinkSession(InviteHandle.shareLink, new PurchaseCallback() {							
							
							@Override
							public void onSuccess() {
								notifySessionReady(InviteHandle.this, true, "");
							}

							@Override
							public void onError(AppError err) {
								
								String.format("waitForSessionAvailable::onFailure: err=%s", err);

								if (err.message.startsWith("BACKEND_ERROR_")) {
									getString(ResourceIds.ResourceStrings.alertcollection_generic_error_text);
								}

								// The error message is passed on as ".msg"; "TIMEOUT" additionally
								// sets ".isTimeout".
								notifySessionReady(InviteHandle.this, false, err.message);
							}
						});

						setContentView(ResourceIds.ResourceLayouts.invitehandle_main);
						ViewAnimations.startAnimationById(
								InviteHandle.this, 
								ResourceIds.ResourceViewIds.genericLoadingPanel_img, 
								ResourceIds.ResourceAnimations.rotate1);
					}

					@Override
					public void onFailure(AppError err) {
						Intent intent = new Intent();
						intent.putExtra(".isFlowConcludeSuccess", true);
						setResult(RESULT_CANCELED, intent);

						finish();				
					}
				});
			} else {
				showSetupFailedDialog(getString(ResourceIds.ResourceStrings.generic_feature_not_supported));
			}
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
		}

		// Runs after every branch, including ones that only opened a dialog, so each launch starts
		// with no share target chosen.
		shareChosen = false;
	}


	/**
	 * The ".msg" key has no package prefix, unlike the direct-match extras. A null intent yields
	 * "", while an intent lacking the extra yields null.
	 */
	public static String getMessage(Intent intent) {
		return (intent != null) ? intent.getStringExtra(".msg") : "";
	}


	/**
	 * Starts an Intent-driven link-sharing process
	 */
	public static void startShareLinkFlow(Activity source) {
		// The result comes back to the source's onActivityResult under request code 10021.
		String.format("startShareLinkFlow: %s", source.getClass().getSimpleName());

		Intent intent = new Intent(source, InviteHandle.class);
		intent.setAction("requestLink");			
		
		source.startActivityForResult(intent, 10021);
	}

	
	/**
	 * Returns the direct opponent passed in the intent
	 * @return The opponent string or null
	 */
	public static String getDirectOpponent(Context context, Intent intent) {
		// The key carries the package-name prefix used by startDirectMatch. An empty value becomes
		// null, so the "" sent by showSetupFailedDialog reads as no opponent.
		String op = (intent != null) ? intent.getStringExtra(context.getPackageName() + ".direct_opponent") : null;
		if (op == null || op.isEmpty()) {
			op = null;
		}

		return op;
	}

	
	/**
	 * Confirming the dialog always closes the activity as cancelled.
	 */
	final void showErrorDialog(String errorMsg) {

		final ConfirmCallback onConfirmCallback = new ConfirmCallback() {

			@Override
			public void onConfirm(Object userData) {
				setResult(RESULT_CANCELED);
				finish();
			}
		};

		ConfirmDialog.show(this, 
				AppUtils.getAppName(this), 
				errorMsg, 
				AppUtils.getAppIconDrawable(this), 
				onConfirmCallback);
	}
	

	/**
	 * Shows the invalid-invite dialog, offering to launch the app instead.
	 * The dialog always shows the generic invalid-invite text.
	 */
	private void showSetupFailedDialog(String errorMsg) {
		if (errorMsg == null) errorMsg = getString(ResourceIds.ResourceStrings.alertcollection_generic_error_text);

		String launchText = String.format(getString(ResourceIds.ResourceStrings.launch_app_text), AppUtils.getAppName(this));
		// On its success path the callback records the expiry as true and closes. On its failure
		// path it records false and launches the app with an empty opponent and key. Both paths
		// report RESULT_CANCELED.
		ConfirmDialog.show(this, 
				AppUtils.getAppName(this), 
				getString(ResourceIds.ResourceStrings.on_direct_match_sendinvite_invalid), 
				AppUtils.getAppIconDrawable(this), 
				getString(ResourceIds.ResourceStrings.alert_failed_setup_no), 
				launchText,
				new PurchaseCallback() {							

					@Override
					public void onSuccess() {
						AnalyticsTracker.getInstance(InviteHandle.this).listener.onDirectInviteExpired(true);

						setResult(RESULT_CANCELED);
						finish();						
					}

					@Override
					public void onFailure(AppError err) {
						AnalyticsTracker.getInstance(InviteHandle.this).listener.onDirectInviteExpired(false);

						startDirectMatch(InviteHandle.this, "", "");

						setResult(RESULT_CANCELED);
						finish();
					}
				});
	}
	

	/**
	 * Kept so onDestroy can hide the abort dialog if the activity dies while it is up.
	 */
	private AlertDialog waitDialog = null;
	
	@Override
	public void onBackPressed() {
		// super is not called, so Back does nothing unless a direct link is pending; then the user
		// is asked whether to stop waiting.
		String.format("handle_abort_waiting: checking? %s", session.isDirectLinkPending());

		if (session.isDirectLinkPending()) {
			
			waitDialog = 
			ConfirmDialog.show(this,
					AppUtils.getAppName(this), 
					getString(ResourceIds.ResourceStrings.on_direct_match_sendinvite_cancel_waiting), 
					AppUtils.getAppIconDrawable(this),
					new PurchaseCallback() {

						@Override
						public void onSuccess() {
							if (session != null) {
								if (session.isDirectLinkPending()) {
									// Zeroing the pending time is the abort signal to the session.
									// The empty shareLink stops a later waitSession from reusing
									// it, and ".wait_aborted" tells the caller why.
									session.directLinkTime.set(0L);
								}
							}
							
							shareLink = "";
							Intent intent = new Intent();
							intent.putExtra(".isFlowConcludeSuccess", true);
							intent.putExtra(".wait_aborted", true);
							setResult(RESULT_CANCELED, intent);
							finish();							
						}

						@Override
						public void onFailure(AppError err) {							
						}
					});
		}
	}


	/**
	 * Success sets RESULT_OK with the concluded and ready flags. Failure sets RESULT_CANCELED
	 * carrying the message, and both paths finish the activity.
	 */
	private static void notifySessionReady(InviteHandle handle, boolean success, String msg) {
		String.format("notifySessionReady: result=%s, msg=%s", success, msg);
		Intent intent = new Intent();
		if (success) {
			intent.putExtra(".isFlowConcludeSuccess", true);
			intent.putExtra(".isSessionReady", true);
			handle.setResult(RESULT_OK, intent);
		} else {
			intent.putExtra(".msg", msg);
			if (msg.equals("TIMEOUT")) {
				intent.putExtra(".isTimeout", true);
			}
			handle.setResult(RESULT_CANCELED, intent);
		}

		handle.finish();
	}


	/**
	 * Launches the launcher activity of the app with the direct-match parameters
	 */
	private static void startDirectMatch(Context context, String opponentId, String opponentKey) {
		String.format("opp_id=%s, key=%s", opponentId, opponentKey);

		// Nothing is launched unless the Application implements AppCallbacks, and in that case the
		// method returns silently.
		if (context.getApplicationContext() instanceof AppCallbacks) {
			Class<?> c = (Class<?>)((AppCallbacks)context.getApplicationContext()).getLauncherClass();
			Intent intent = new Intent(context, c);
			intent.putExtra(context.getPackageName() + ".request_code", 58);
			intent.putExtra(context.getPackageName() + ".direct_opponent", opponentId);
			intent.putExtra(context.getPackageName() + ".opponent_key", opponentKey);
			intent.putExtra(context.getPackageName() + ".from_invite", true);

			try {
				// A failed start is only printed; callers still finish this activity afterwards.
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
