/*
 * Continues the game once the who-starts banner is done. On round 1 it schedules the epoch check.
 * It refreshes the user's cards when the multiplayer engine is ready. Then it either lets the
 * computer play with a scaled delay, or marks the user not ready and, if a hand animation is
 * pending, starts it with a scaled delay.
 */
package com.application.game.scopa;

import unnamed.Action;

/**
 * Runs after the who-starts announcement. It does nothing unless the game and both players exist.
 */
final class WhoStartsDoneAction implements Action {
      final Scopa scopa;

        WhoStartsDoneAction(Scopa scopa) {
            this.scopa = scopa;
        }

        @Override
        public final void run() {
            // A null game or a null player slot makes the whole action a no-op, with no
            // scheduling, refresh or play.
            if(this.scopa.game != null && this.scopa.game.players[0] != null && this.scopa.game.players[1] != null) {
                String.format("play_animation_daicarte::notify_WhoStartsEvent::onCompleted --- p=%s", this.scopa.game);
                // The epoch check is scheduled only on the first round; later rounds skip it.
                if (this.scopa.game.roundCount == 1) {
                    this.scopa.scheduleEpochCheck();
                }

                if (this.scopa.mpEngine != null && this.scopa.mpEngine.isReady()) {
                    this.scopa.updateUserCards();
                }

                // The computer opens only if it already holds three cards. Otherwise the user's
                // hand is hidden and animated in when pending. With scale 1, the computer plays
                // after 800 ms.
                if (this.scopa.game.rules[0] == 1 && this.scopa.game.players[1].hand.cards.size() == 3) {
                    this.scopa.playPCcard((int) ((float) 800 * this.scopa.scale));
                } else {
                    this.scopa.game.players[0].setReady(false);
                    if (this.scopa.game.animationPending) {
                        // The delay is 600 scaled plus a fixed 1200. At scale 1 that is 1800, and
                        // at scale 0.5 it is 300 + 1200 = 1500.
                        this.scopa.playHandInAnimation((int) ((float) 600 * this.scopa.scale) + 1200);
                    }
                }
            }
        }
    }
