package com.application.game.scopa;

/**
 * Runnable that reports a table touch made by the opponent.
 */
final class Scopa$4 implements Runnable {
    final Scopa scopa;

    Scopa$4(Scopa scopa) {
        this.scopa = scopa;
    }

    @Override
    public final void run() {
        this.scopa.onTableTouchedByOpponent();
    }
}
