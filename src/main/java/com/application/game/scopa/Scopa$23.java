package com.application.game.scopa;

import unnamed.Action;

/**
 * Runs after the who-starts announcement. It does nothing unless the game and both players exist.
 */
final class Scopa$23 implements Action {
      final Scopa this$0;

        Scopa$23(Scopa scopa) {
            this.this$0 = scopa;
        }

        @Override
        public final void run() {
            if(this.this$0.game != null && this.this$0.game.players[0] != null && this.this$0.game.players[1] != null) {
                String tag = Scopa.TAG;
                String.format("play_animation_daicarte::notify_WhoStartsEvent::onCompleted --- p=%s", this.this$0.game);
                if (this.this$0.game.roundCount == 1) {
                    this.this$0.scheduleEpochCheck();
                }

                if (this.this$0.mpEngine != null && this.this$0.mpEngine.isReady()) {
                    this.this$0.updateUserCards();
                }

                // The computer opens only if it already holds three cards. Otherwise the user's
                // hand is hidden and animated in when pending. With scale 1, the computer plays
                // after 800 ms.
                if (this.this$0.game.rules[0] == 1 && this.this$0.game.players[1].hand.cards.size() == 3) {
                    this.this$0.playPCcard((int) ((float) 800 * this.this$0.scale));
                } else {
                    this.this$0.game.players[0].setReady(false);
                    if (this.this$0.game.animationPending) {
                        this.this$0.playHandInAnimation((int) ((float) 600 * this.this$0.scale) + 1200);
                    }
                }
            }
        }
    }
