/*
 * Watchdog that Scopa.move and Scopa.collect post with a delay: if the view's animation has not
 * ended by then, finishAnimation ends it.
 */
package com.application.game.scopa;

import com.application.game.scopa.core.CardView;

/**
 * Task that forces the given card view's animation to finish when it runs.
 */
final class FinishAnimationTask implements Runnable {
      final CardView cardView;
        final Scopa scopa;

        FinishAnimationTask(Scopa scopa, CardView cardView) {
            this.scopa = scopa;
            this.cardView = cardView;
        }

        @Override
        public final void run() {
            this.cardView.finishAnimation();
        }
    }
