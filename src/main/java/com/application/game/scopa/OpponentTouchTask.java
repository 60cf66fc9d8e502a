/*
 * Posted by onRemoteMessage for each queued M: play, so the other side's move is handled on the
 * handler's thread.
 */
package com.application.game.scopa;

/**
 * Runnable that reports a table touch made by the opponent.
 */
final class OpponentTouchTask implements Runnable {
    final Scopa scopa;

    OpponentTouchTask(Scopa scopa) {
        this.scopa = scopa;
    }

    @Override
    public final void run() {
        this.scopa.onTableTouchedByOpponent();
    }
}
