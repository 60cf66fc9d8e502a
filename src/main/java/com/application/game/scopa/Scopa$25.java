package com.application.game.scopa;

import com.application.game.scopa.core.CardView;

/**
 * Task that forces the given card view's animation to finish when it runs.
 */
final class Scopa$25 implements Runnable {
      final CardView cardView;
        final Scopa this$0;

        Scopa$25(Scopa scopa, CardView cardView) {
            this.this$0 = scopa;
            this.cardView = cardView;
        }

        @Override
        public final void run() {
            this.cardView.finishAnimation();
        }
    }
