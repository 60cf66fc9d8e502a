/*
 * Saves the "referrer" extra of the received broadcast in the app's shared preferences under
 * "install-referrer-string", writing asynchronously through apply().
 */
package com.application.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import unnamed.Log;
import unnamed.SharedPreferencesStore;

/**
 * Stores the install referrer delivered with the install broadcast.
 */
public class InstallReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(final Context context, final Intent intent) {

		Bundle extras = intent.getExtras();
		// Without extras, nothing is stored.
		if (extras == null) {
			Log.logError(TAG, "onReceive: invalid extras!");
			return;
		}

		// The referrer can be absent, in which case null is passed to putString as it is.
		String referrerString = extras.getString("referrer");

		SharedPreferencesStore store = SharedPreferencesStore.getInstance(context);
		// The store's context may be unusable; the value is then dropped with only a log entry.
		if (store.isContextGone()) {
			Log.logError(SharedPreferencesStore.TAG, "setInstallReferer:: invalid context");
			return;
		}

		SharedPreferences.Editor editor = store.getSharedPreferencesEditor();
		editor.putString("install-referrer-string", referrerString);
		editor.apply();
		String.format("setInstallReferer:: saved referrerString: %s", referrerString);
	}

	private static final String TAG = InstallReceiver.class.getSimpleName();
}
