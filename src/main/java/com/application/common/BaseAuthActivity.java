/*
 * Base for activities that run the sign-in flow. onCreate builds one ActivityListener that reports
 * dialog button taps back here through onOkClick and onCancelClick, keyed by the string tag each
 * dialog was shown with. Other classes show dialogs through the public dialogHelper field, and
 * they store upgradeUrl on it before an upgrade dialog so that onOkClick can read it later.
 * onDestroy nulls the field, so every caller must null-check it first.
 */
package com.application.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.ActivityListener;
import unnamed.AppUtils;
import unnamed.AppCallbacks;

public abstract class BaseAuthActivity extends BaseActivity implements ActivityListener.Callback {

	public ActivityListener dialogHelper = null;


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.dialogHelper = new ActivityListener(this /* context */, this /* callback */);
		// Non-cancelable, so the user has to press a button and every dialog ends in one of the
		// two callbacks below.
		this.dialogHelper.cancelable = false;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		this.dialogHelper = null;
	}


	@Override
	protected abstract AppCallbacks getAppContainer();


	// ---------------------- ActivityListener.Callback data ----------------------
	@Override
	public void onOkClick(String data) {
		String.format("OnOkClick: data=%s", data);

		// Each tag matches at most one of these independent if blocks, so the order of the checks
		// does not change the outcome.
		if (data.equals("HTTP_SERVER_ERROR")) {
			this.hideProgress();
		}

		if (data.equals("NO_INTERNET") ||
			data.equals("FREE_OFFLINE_TIME_EXPIRED")) {
			finish();
		}

		if (data.equals("ALERT_INFO") ||
			data.equals("ALERT_QUESTION")) {
			this.hideProgress();
		}

		if (data.equals("UPGRADE_OPTIONAL")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialogHelper.upgradeUrl)));
		}

		// The activity always finishes for this tag, even when upgradeUrl is empty or opening it
		// throws, because the catch sits inside the branch and before finish().
		if (data.equals("UPGRADE_MANDATORY")) {
			try {
				if (dialogHelper.upgradeUrl.length() > 0) {
					AppUtils.openInDefaultBrowser(this, Uri.parse(dialogHelper.upgradeUrl));
				}

				dialogHelper.upgradeUrl.equals("QUIT");

			} catch(Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	@Override
	public void onCancelClick(String data) {
		String.format("OnCancelClick: data=%s", data);

		// Cancel on an optional upgrade only clears progress, while cancel on a mandatory one
		// leaves the activity; every other tag is ignored.
		if (data.equals("UPGRADE_OPTIONAL")) {
			this.hideProgress();
		} else if (data.equals("UPGRADE_MANDATORY")) {
			finish();
		}
	}

	protected abstract void hideProgress();

	protected static final String TAG = BaseActivity.class.getSimpleName();
}
