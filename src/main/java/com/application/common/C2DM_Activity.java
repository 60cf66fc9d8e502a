/*
 * Shows a match invitation that arrives as the "messageBundle" extra of a push-launched intent.
 * onCreate and onNewIntent both call matchesHashDigit, which reads the sender and timing fields
 * and shows either an expired or a live invite dialog through a new ActivityListener. The sender's
 * name is kept in opponentName for onOkClick. OK on a live invite starts the game activity for
 * result 110, and onActivityResult then opens the main activity. OK on an expired invite opens the
 * main activity with the .goto_fb_mp flag, which isGotoFbMpIntent detects.
 */
package com.application.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import unnamed.ActivityListener;
import unnamed.AppUtils;
import unnamed.Log;
import unnamed.PlayServicesHelper;
import unnamed.ResourceIds;
import unnamed.SharedPreferencesStore;
import unnamed.TimeUtils;

public class C2DM_Activity extends BaseActivity implements ActivityListener.Callback {

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		String.format("onCreate ---- %s", this.getAppContainer().isForeground());

		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) { e.printStackTrace(); }

		// Cleared before each read so that a name from an earlier intent does not carry over.
		this.opponentName = "";

		this.matchesHashDigit();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		String.format("onActivityResult: requestCode=%d, resultCode=%d, getPackageName()=%s",
		              requestCode, resultCode, this.getPackageName());

		// 110 is the request code passed when the game is started in onOkClick, so any return from
		// the game, whatever its result code, leads to the main activity.
		if (requestCode == 110) {
			startActivity(
					new Intent(this, this.getAppContainer().getMainActivityClass())
			);

			finish();
			return;
		}

		if (data != null) {
			// isQuit comes from this activity's own launch intent, not from the returned data;
			// data only has to be non-null.
			final boolean isQuit = this.getIntent()
			                           .getBooleanExtra(this.getPackageName() + ".isQuit", false);
			String.format("onActivityResult - isQuit=%s", isQuit);

			if (isQuit) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}

		finish();
	}

	private void matchesHashDigit() {

		Bundle data = this.getIntent().getBundleExtra("messageBundle");

		if (data == null) {
			Log.logError("C2DM_Activity", "showRequest: Err.");
			return;
		}

		// The launch count is reset before the self-invite check, so it is reset even when no
		// dialog follows.
		this.getAppContainer().resetLaunchCount();

		String title, text;

		// A fresh non-cancelable listener is made on every call, so each new intent gets its own
		// dialog with this activity as the callback.
		ActivityListener dialogHelper = new ActivityListener(this /* context */, this /* callback */);
		dialogHelper.cancelable = false;

		String from = data.getString("message");
		String type = data.getString("type");
		String createdDate = data.getString("createdate");
		String validity = data.getString("validity");

		String.format("showRequest: type=[%s]", type);

		// A null sender skips the self-invite check and is stored in opponentName as it is.
		if (from != null) {

			if (from.equals(SharedPreferencesStore.getInstance(this).getMyFacebookName())) {
				Log.logError("C2DM_Activity",
				             "showRequest: FATAL ERROR: Inviter and invitee looks equal. No notification shown");
				return;
			}
		}

		this.opponentName = from;

		title = String.format(this.getString(ResourceIds.string.alert_c2dm_invite_title),
		                      AppUtils.getAppName(this));

		// Expiry is judged from the creation date and validity in the bundle, adjusted by the app
		// container's clock skew.
		if (PlayServicesHelper.isInviteExpired(this.getAppContainer().getClockSkew(), createdDate, validity)) {

			text = String.format("" + this.getString(ResourceIds.string.alert_c2dm_invite_text_expired), this.opponentName);

			// The enum name is the dialog tag, and onOkClick compares against the same toString()
			// value.
			dialogHelper.showDialog(InviteType.C2DM_MATCH_INVITE_EXPIRED.toString(),
			                        this.getResources().getDrawable(AppUtils.getAppIconResId(this.getBaseContext())),
			                        title,
			                        text,
			                        this.getString(ResourceIds.string.alert_c2dm_invite_yes),
			                        this.getString(ResourceIds.string.alert_c2dm_invite_no)
			);
		} else {

			text = String.format(this.getString(ResourceIds.string.alert_c2dm_invite_text), this.opponentName);

			dialogHelper.showDialog(InviteType.C2DM_MATCH_INVITE.toString(),
			                        this.getResources().getDrawable(AppUtils.getAppIconResId(this.getBaseContext())),
			                        title,
			                        text,
			                        this.getString(ResourceIds.string.alert_c2dm_invite_yes),
			                        this.getString(ResourceIds.string.alert_c2dm_invite_no)
			);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onNewIntent(final Intent intent) {

		String.format("onNewIntent: foreground: %s", this.getAppContainer().isForeground());

		this.setIntent(intent);

		this.matchesHashDigit();
	}


	/**
	 * @param intent
	 * @return true, if intent contains {@code .goto_fb_mp} boolean flag set to true
	 */
	public static boolean isGotoFbMpIntent(final Intent intent) {

		return ((intent != null) && intent.getBooleanExtra(".goto_fb_mp", false));
	}

	// ----------------- ActivityListener.Callback data ------------------

	@Override
	public void onOkClick(final String data) {
		String.format("OnOkClick: data=%s", data);

		if (data.equals(InviteType.C2DM_MATCH_INVITE_EXPIRED.toString())) {

			final Intent intent = new Intent(this, this.getAppContainer().getMainActivityClass());
			intent.putExtra(".from_c2dm_act", true);
			intent.putExtra(".goto_fb_mp", true);
			startActivity(intent);
			finish();
		}

		if (data.equals(InviteType.C2DM_MATCH_INVITE.toString())) {

			final Intent intent = new Intent(this, this.getAppContainer().getGameActivityClass());

			// "extra" holds two ids separated by a dot. For example, "123.456" gives opponentId
			// 123 and myId 456.
			final String extra = this.getIntent()
			                         .getBundleExtra("messageBundle")
			                         .getString("extra");

			try {
				final String opponentId = extra.split("\\.")[0];
				final String myId = extra.split("\\.")[1];

				String.format("OnOkClick: fb_opponent_id=%s, fb_my_id=%s", opponentId, myId);

				intent.putExtra(this.getPackageName() + ".game_start_mode", 1);
				intent.putExtra(this.getPackageName() + ".fb_opponent_id", opponentId);
				intent.putExtra(this.getPackageName() + ".fb_opponent_name", this.opponentName);
				intent.putExtra(this.getPackageName() + ".fb_my_id", myId);
				intent.putExtra(this.getPackageName() + ".time", TimeUtils.currentTimeMillis());
				intent.putExtra(".from_c2dm_act", true);
			} catch (Exception e) {
				e.printStackTrace();
				intent.putExtra(this.getPackageName() + ".game_start_mode", 0);
			}

			// The activity stays open here and finishes later in onActivityResult.
			this.startActivityForResult(intent, 110);
		}
	}

	@Override
	public void onCancelClick(final String data) {
		// Cancel on either invite type simply closes the activity.
		finish();
	}


	private String opponentName = "";

	
	/**
	 * The constant names double as dialog tags.
	 */
	enum InviteType {C2DM_MATCH_INVITE, C2DM_MATCH_INVITE_EXPIRED}
}
