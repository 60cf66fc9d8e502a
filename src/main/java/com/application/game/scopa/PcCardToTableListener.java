/*
 * Used by opponentPlays when the other side plays without capturing: the animation runs on the
 * table slot's view, movingView is the hand view the card leaves, and card is the card played. The
 * message posted at the end makes GameHandler call endHand(1).
 */
package com.application.game.scopa;

import android.view.View;
import android.view.animation.Animation;

import com.application.game.scopa.core.CardView;

import unnamed.AppUtils;
import unnamed.Card;
import unnamed.ViewAnimations;

/**
 * Listener for the computer's card moving to the table. It hides the moving copy and then reveals
 * the real card on the target view.
 */
final class PcCardToTableListener implements Animation.AnimationListener {
        final CardView movingView;
        final CardView targetView;
        final Card card;
        final Scopa scopa;

        PcCardToTableListener(Scopa scopa, CardView movingView, CardView targetView, Card card) {
            this.scopa = scopa;
            this.movingView = movingView;
            this.targetView = targetView;
            this.card = card;
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            // The source view keeps its layout space while the animation draws the card.
            this.movingView.setVisibility(View.INVISIBLE);
            this.movingView.invalidate();
            // Sound 2 is also the one playUserCard plays for a card laid on the table.
            ScopaApp.getInstance().playSound(2);
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            if(this.scopa.debugLog) {
                String.format("play_animation_pc:: onAnimationEnd ----- animating=%s", Boolean.valueOf(ViewAnimations.animationState.isAnimating.get()));
            }

            // The animating flag is cleared before the target shows the card and the post-play
            // message is queued.
            this.movingView.setVisibility(View.GONE);
            ViewAnimations.animationState.setIsAnimating(false, "play_animation_pc::onAnimationEnd");
            // The card object and face are set again at the end, with the same size arguments as
            // Scopa.face, so the slot shows the played card whatever was drawn during the move.
            this.targetView.setCardObj(this.card);
            this.targetView.setImageDrawable(this.card.getIcon(this.scopa, this.scopa.game.mode, Scopa.cardSize, this.scopa.cardHeight));
            this.targetView.setVisibility(View.VISIBLE);
            this.targetView.invalidate();
            // Posted with zero delay, so endHand(1) runs as a separate handler task after this
            // callback returns.
            AppUtils.sendMessage(this.scopa.handler, 0L, new String[]{"T_MSG_POST_GIOCATA_PC"});
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }
