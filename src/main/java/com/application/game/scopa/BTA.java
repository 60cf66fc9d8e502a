/*
 * Shows the shared Bluetooth device list screen, with its base context wrapped by
 * BaseContextWrapper before attachment.
 */
package com.application.game.scopa;

import android.content.Context;

import com.application.common.bluetooth.BT_DeviceListActivity;

import unnamed.BaseContextWrapper;

public class BTA extends BT_DeviceListActivity {

	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(BaseContextWrapper.wrap(newBase));
	}

}
