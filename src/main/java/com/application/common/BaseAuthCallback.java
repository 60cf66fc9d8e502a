/*
 * Implements the AuthCallback hooks for a BaseAuthActivity and turns each auth event into dialogs,
 * stored preferences and analytics calls. Dialogs go through activity.dialogHelper with a string
 * tag, and the activity's onOkClick and onCancelClick then act on that tag. Upgrade dialogs store
 * their target URL on the helper first for that reason. onAuthCompleted is the main path: it saves
 * the server's config values from bootstrapper.params, hides progress, and then runs an
 * offline-time check that can end the session.
 */
package com.application.common;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.application.common.exceptions.AppError;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.AuthBootstrapper;
import unnamed.AuthCallback;
import unnamed.Base64Util;
import unnamed.Log;
import unnamed.NetworkUtils;
import unnamed.PreferenceStore;
import unnamed.PurchaseCallback;
import unnamed.ResourceIds;
import unnamed.SharedPreferencesStore;
import unnamed.UserSession;

public final class BaseAuthCallback implements AuthCallback {

	/**
	 * Dialogs, resources and the app container are all reached through this activity, so the
	 * callbacks only work while it is alive.
	 */
	final BaseAuthActivity activity;
	/**
	 * Source of the server's response values, read both through params.get and through getParam.
	 */
	final AuthBootstrapper bootstrapper;


	public BaseAuthCallback(BaseAuthActivity activity, AuthBootstrapper bootstrapper) {
		this.activity = activity;
		this.bootstrapper = bootstrapper;
	}


	@Override
	public final void showInfo(final String title, final String text) {
		if (this.activity.dialogHelper != null) {
			this.activity.dialogHelper.showAlert(
					"ALERT_INFO",
					AppUtils.getAppIconDrawable(this.activity.getBaseContext()),
					title,
					text,
					this.activity.getString(android.R.string.ok)
			);

		}
	}


	@Override
	public final void showQuestion(final String title, final String text, final String yes, final String no) {

		if (this.activity.dialogHelper != null) {
			this.activity.dialogHelper.showDialog(
					"ALERT_QUESTION",
					AppUtils.getAppIconDrawable(this.activity.getBaseContext()),
					title,
					text,
					yes,
					no
			);
		}
	}

	@Override
	public final void showToast(String message) {
		Toast.makeText(this.activity.getBaseContext(), message, Toast.LENGTH_LONG).show();
	}


	@Override
	public final void showUpgradeOptional(final String title, final String text, final String yes, final String no,
	                                     final String upgradeUrl) {
		if (this.activity.dialogHelper != null) {
			// The URL is stored before the dialog is shown because BaseAuthActivity.onOkClick
			// reads it when OK is pressed for this tag.
			this.activity.dialogHelper.upgradeUrl = upgradeUrl;
			this.activity.dialogHelper.showDialog("UPGRADE_OPTIONAL",
					AppUtils.getAppIconDrawable(this.activity.getBaseContext()),
					title, text, yes, no);
		}
	}


	@Override
	public final void showUpgradeMandatory(final String title, final String text, final String yes,
	                                      final String upgradeUrl) {

		// The flag is persisted and the user id cleared even when no dialog can be shown, so the
		// forced upgrade takes effect regardless of the UI.
		SharedPreferencesStore.getInstance(this.activity.getBaseContext()).setMandatoryUpdateRequired(true);
		UserSession.getInstance(this.activity).clearUserId();

		if (this.activity.dialogHelper != null) {
			this.activity.dialogHelper.upgradeUrl = upgradeUrl;
			// The empty negative-button label goes with the single-answer shape of a mandatory
			// upgrade; pressing cancel on this tag finishes the activity.
			this.activity.dialogHelper.showDialog("UPGRADE_MANDATORY",
					AppUtils.getAppIconDrawable(this.activity.getBaseContext()),
					title, text, yes, "");
		}
	}

	@Override
	public final void onPushRegistrationComplete(final AppError error) {

		if (error != null) {
			String.format("onPushRegistrationComplete: failed. error=%s", error);
		}

		// Authentication is marked true only when push registration returned no error.
		this.activity.getAppContainer().setAuthenticated(error == null);

		AnalyticsTracker
				.getInstance(this.activity)
				.listener
				.onPushTokenServerSync(error == null);
	}

	@Override
	public final void onAuthCompleted(final AppError error) {

		// The activity may be finishing or destroyed by the time the auth response arrives;
		// touching its dialogs or resources then is skipped entirely, including hideProgress.
		if ((this.activity.getBaseContext() == null) ||
		    this.activity.isFinishing() ||
		    this.activity.isDestroyed()) {
			Log.logError(BaseAuthActivity.TAG,
					String.format("onAuthCompleted: WARN: lost context reference! {%s}",
							this.activity.getClass().getSimpleName()));

			return;
		}


		// The server timestamp is stored on both success and error.
		this.activity.getAppContainer().setTime(this.bootstrapper.params.get("server_timestamp"));

		if (error == null) {
			// save new hdata configuration (Ad-height, hdata, keywords etc...)
			final SharedPreferencesStore hdataStore = SharedPreferencesStore.getInstance(this.activity);
			// The array order fixes which preference key each value lands in: index 0 goes to
			// "ad-height", and indices 1 to 4 go to hdata1 to hdata3 and keywords.
			final String[] hdata = {
					this.bootstrapper.getParam("ad_height"),
					this.bootstrapper.getParam("hdata1"),
					this.bootstrapper.getParam("hdata2"),
					this.bootstrapper.getParam("hdata3"),
					this.bootstrapper.getParam("keywords")
			};
			if (hdataStore.isContextGone()) {
				Log.logError(SharedPreferencesStore.TAG, "setHDataConfiguration:: invalid context");
			} else {
				final SharedPreferences.Editor editor = hdataStore.getSharedPreferencesEditor();
				editor.putString("ad-height", hdata[0]);
				editor.putString("hdata1", hdata[1]);
				editor.putString("hdata2", hdata[2]);
				editor.putString("hdata3", hdata[3]);
				editor.putString("keywords", hdata[4]);
				// apply() writes in the background, while the two blocks below use commit(), which
				// writes synchronously.
				editor.apply();
			}


			final SharedPreferencesStore iaStore = SharedPreferencesStore.getInstance(this.activity.getBaseContext());
			final String useIA = this.bootstrapper.getParam("use_iads");
			if (iaStore.isContextGone()) {
				Log.logError(SharedPreferencesStore.TAG, "setUseIA: invalid context!");
			} else {
				final SharedPreferences.Editor editor = iaStore.getSharedPreferencesEditor();
				editor.putString("use_ia", useIA);
				editor.commit();
			}

			// multiplayer host is stored base64-encoded
			final SharedPreferencesStore hostStore = SharedPreferencesStore.getInstance(this.activity.getBaseContext());
			final String mpHost = this.bootstrapper.params.get("mp_base_host");
			if (hostStore.isContextGone()) {
				Log.logError(SharedPreferencesStore.TAG, "setMultiplayerHost:: invalid context");
			} else if (mpHost != null && !mpHost.isEmpty()) {
				final SharedPreferences.Editor editor = hostStore.getSharedPreferencesEditor();
				// The host is stored as Base64 of its bytes in the platform's default charset, so
				// readers must decode it the same way.
				editor.putString("mp-base-host", Base64Util.encode(mpHost.getBytes()));
				editor.commit();
			} else {
				Log.logError(SharedPreferencesStore.TAG, "setInstallReferer:: invalid host");
			}

			// save user-id
			final UserSession session = UserSession.getInstance(this.activity.getBaseContext());
			final String userId = this.bootstrapper.params.get("user_id");
			// A user id of "0" still passes the isEmpty check and is saved; only an empty or null
			// id is skipped.
			if (!AppUtils.isEmpty(userId)) {
				if (userId.equals("0")) {
					String.format("setUserID: WARN! user_id=%s", userId);
				} else {
					String.format("setUserID: user_id=%s", userId);
				}
				PreferenceStore.getInstance(session.getContext()).setStringValue("userinfo.pref", "user_id", userId);
			} else {
				String.format("setUserID: WARN: invalid/null user_id=%s", userId);
			}

			SharedPreferencesStore.getInstance(this.activity.getBaseContext())
			                      .saveLastAccess("laccess");
		} else {

			Log.logError(BaseAuthActivity.TAG, String.format("onAuthCompleted: error: %s", error));

			// Only the "no_200_status_code" error gets a dialog; any other error is just logged.
			// Pressing OK on HTTP_SERVER_ERROR only hides progress.
			if ("no_200_status_code".equals(error.message)) {
				if (this.activity.dialogHelper != null) {
					this.activity.dialogHelper.showAlert(
							"HTTP_SERVER_ERROR",
							this.activity.getResources().getDrawable(
									AppUtils.getAppIconResId(this.activity.getBaseContext())),
							this.activity.getResources().getString(ResourceIds.string.alert_http_servererror_title),
							this.activity.getResources().getString(ResourceIds.string.alert_http_servererror_text),
							this.activity.getResources().getString(ResourceIds.string.alert_http_servererror_yes)
					);
				}
			}
		}

		// Progress is hidden after both outcomes, before the offline check, which may then show
		// its own dialog.
		this.activity.hideProgress();

		//
		// check if free offline time expired
		//
		final AuthBootstrapper bootstrapper = this.bootstrapper;
		final int warnDays = Integer.parseInt(this.activity.getString(ResourceIds.string.app_laccess_days_warn));
		final int errorDays = Integer.parseInt(this.activity.getString(ResourceIds.string.app_laccess_days_error));

		// This handler is invoked directly below with a synthetic AppError, and its message
		// selects the dialog; onSuccess is never reached from this method.
		final PurchaseCallback offlineTimeCallback = new PurchaseCallback() {
			@Override
			public void onError(final AppError error) {
				if ("setup_not_completed".equals(error.message)) {

					UserSession.getInstance(BaseAuthCallback.this.activity.getBaseContext())
					           .clearUserId();

					if (BaseAuthCallback.this.activity.dialogHelper != null) {
						BaseAuthCallback.this.activity.dialogHelper.showAlert(
								"UPGRADE_MANDATORY",
								BaseAuthCallback.this.activity.getResources()
								                              .getDrawable(
										                              AppUtils.getAppIconResId(
												                              BaseAuthCallback.this.activity.getBaseContext())
								                              ),
								BaseAuthCallback.this.activity.getString(
										ResourceIds.string.alert_setup_not_completed_title),
								BaseAuthCallback.this.activity.getString(
										ResourceIds.string.alert_setup_not_completed_text),
								BaseAuthCallback.this.activity.getString(
										ResourceIds.string.alert_setup_not_completed_yes));
					}

					AnalyticsTracker.getInstance(BaseAuthCallback.this.activity)
					                .listener
					                .onError("setup_not_completed", "");
				}

				// The warning is informational: its ALERT_INFO tag only hides progress on OK, and
				// the user id is kept.
				if ("sync_wished".equals(error.message) &&
				    (BaseAuthCallback.this.activity.dialogHelper != null)) {
					BaseAuthCallback.this.activity.dialogHelper.showAlert(
							"ALERT_INFO",
							BaseAuthCallback.this.activity.getResources().getDrawable(
									AppUtils.getAppIconResId(
											BaseAuthCallback.this.activity.getBaseContext())),
							BaseAuthCallback.this.activity.getString(ResourceIds.string.alert_freetime_warn_title),
							BaseAuthCallback.this.activity.getString(ResourceIds.string.alert_freetime_warn_text),
							BaseAuthCallback.this.activity.getString(ResourceIds.string.alert_freetime_warn_yes)
					);
				}

				if ("sync_mandatory".equals(error.message)) {

					UserSession.getInstance(
							BaseAuthCallback.this.activity.getBaseContext()).clearUserId();

					if (BaseAuthCallback.this.activity.dialogHelper != null) {
						BaseAuthCallback.this.activity.dialogHelper.showAlert(
								"FREE_OFFLINE_TIME_EXPIRED",
								BaseAuthCallback.this.activity.getResources()
								                              .getDrawable(
										                              AppUtils.getAppIconResId(
												                              BaseAuthCallback.this.activity.getBaseContext())),
								BaseAuthCallback.this.activity.getString(ResourceIds.string.alert_freetime_expired_title),
								BaseAuthCallback.this.activity.getString(ResourceIds.string.alert_freetime_expired_text),
								BaseAuthCallback.this.activity.getString(
										ResourceIds.string.alert_freetime_expired_yes));
					}
				}
			}

			@Override
			public void onSuccess() {
			}
		};

		final SharedPreferencesStore accessStore = SharedPreferencesStore.getInstance(bootstrapper.getContext());
		final boolean accountInitialized;
		// The account counts as set up only if the last access is within the 365 threshold and a
		// user id exists; otherwise setup_not_completed is raised and the time checks are skipped.
		if (!accessStore.isLastAccessExpired(365) && UserSession.getInstance(accessStore.getContext()).hasUserId()) {
			accountInitialized = true;
		} else {
			accountInitialized = false;
		}
		String.format("isAppAccountInitialized: %s", accountInitialized);
		if (!accountInitialized) {
			offlineTimeCallback.onError(new AppError("setup_not_completed"));
			return;
		}

		// The stricter error threshold is tested before the warning threshold, and each one
		// returns early, so at most one offline dialog appears. For example, with thresholds of 7
		// and 14, an age of 10 with no network gives only sync_wished, while an age of 20 gives
		// sync_mandatory.
		final boolean offlineTimeExpired =
				SharedPreferencesStore.getInstance(bootstrapper.getContext()).isLastAccessExpired(errorDays);
		String.format("isFreeOfflineTimeExpired: %s", offlineTimeExpired);
		// An expired period triggers nothing while the network is available; only offline use past
		// the threshold does.
		if (offlineTimeExpired && !NetworkUtils.isNetworkAvailable(bootstrapper.getContext())) {
			offlineTimeCallback.onError(new AppError("sync_mandatory"));
			return;
		}

		final boolean offlineTimeWarn =
				SharedPreferencesStore.getInstance(bootstrapper.getContext()).isLastAccessExpired(warnDays);
		String.format("isFreeOfflineTimeWarn: %s", offlineTimeWarn);
		if (offlineTimeWarn && !NetworkUtils.isNetworkAvailable(bootstrapper.getContext())) {
			offlineTimeCallback.onError(new AppError("sync_wished"));
		}
	}

	/**
	 * The market URL is built from this app's package name, so OK on the resulting dialog opens
	 * the app's store listing.
	 */
	@Override
	public final void onUpgradeRequired() {
		// The pending upgrade was asked for by an earlier answer: ask again, and leave on OK.
		showUpgradeMandatory(this.activity.getString(ResourceIds.string.alert_upgrade_required_title),
				this.activity.getString(ResourceIds.string.alert_upgrade_required_text),
				this.activity.getString(android.R.string.ok),
				String.format("market://details?id=%s", this.activity.getPackageName()));
	}

	@Override
	public final void onFailure(final AppError error) {
		Log.logError(BaseAuthActivity.TAG, String.format("onFailure: %s", error));
	}

	@Override
	public final void onAuthFailed() {

		if (this.activity.dialogHelper != null) {

			// The support URL replaces any pending upgrade URL, so OK on this dialog opens the
			// support page and then finishes.
			this.activity.dialogHelper.upgradeUrl = this.activity.getString(ResourceIds.string.support_url);

			this.activity.dialogHelper.showDialog("UPGRADE_MANDATORY",
					this.activity.getResources().getDrawable(AppUtils.getAppIconResId(this.activity.getBaseContext())),
					this.activity.getString(ResourceIds.string.alert_failed_setup_title),
					this.activity.getString(ResourceIds.string.alert_failed_setup_text),
					this.activity.getString(ResourceIds.string.alert_failed_setup_yes),
					this.activity.getString(ResourceIds.string.alert_failed_setup_no)
			);
		}

		AnalyticsTracker.getInstance(this.activity.getBaseContext())
		                .listener
		                .onQuitImmediately();

		try {
			// The handler is bound to the calling thread's looper; if that thread has none, the
			// constructor throws and the catch skips the delayed finish.
			Handler h = new Handler(Looper.myLooper());
			// The activity is finished about six seconds later whether or not the user has
			// answered the dialog.
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					BaseAuthCallback.this.activity.finish();
				}

			}, 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
