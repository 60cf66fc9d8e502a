/*
 * Handles an alarm broadcast by reading the action name from the intent's ".action" extra and
 * formatting it into a status message.
 */
package com.application.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    private static String lastAction = null;
    private static final String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra(".action");
        String.format("onReceive:: Running.. [%s]", action);
    }

}
