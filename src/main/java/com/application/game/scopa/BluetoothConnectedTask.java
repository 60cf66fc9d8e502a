/*
 * Posted to the game handler when the Bluetooth link connects, so the work runs on that handler's
 * thread; the buffers are reset before initBluetoothMatch, which may start the game and send the
 * first deck.
 */
package com.application.game.scopa;

import java.util.HashMap;

import unnamed.AnalyticsTracker;

/**
 * Runs once a Bluetooth connection is established. It logs an analytics event with no parameters,
 * then starts the match.
 */
final class BluetoothConnectedTask implements Runnable {
    final Scopa scopa;

    BluetoothConnectedTask(Scopa scopa) {
        this.scopa = scopa;
    }

    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        AnalyticsTracker.getInstance(this.scopa.getApplicationContext()).listener.onGeneric("bt_onConnectionEstablished", params);
        this.scopa.onConnectionEstablished();
        this.scopa.initBluetoothMatch();
    }
}
