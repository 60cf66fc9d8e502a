package com.application.game.scopa;

import java.util.HashMap;

import unnamed.AnalyticsTracker;

/**
 * Runs once a Bluetooth connection is established. It logs an analytics event with no parameters,
 * then starts the match.
 */
final class Scopa$3 implements Runnable {
    final Scopa this$0;

    Scopa$3(Scopa scopa) {
        this.this$0 = scopa;
    }

    @Override
    public final void run() {
        String tag = Scopa.TAG;
        HashMap<String, String> params = new HashMap<>();
        AnalyticsTracker.getInstance(this.this$0.getApplicationContext()).listener.onGeneric("bt_onConnectionEstablished", params);
        this.this$0.onConnectionEstablished();
        this.this$0.initBluetoothMatch();
    }
}
