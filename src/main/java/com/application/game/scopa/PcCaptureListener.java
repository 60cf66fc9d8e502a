/*
 * Attached by opponentPlays to movingView when the other side captures: the played card appears
 * over the first captured slot. The capture itself ends through collect and onComputerTookDone,
 * not here.
 */
package com.application.game.scopa;

import android.view.View;
import android.view.animation.Animation;

import com.application.game.scopa.core.CardView;

import unnamed.ViewAnimations;

/**
 * Listener for a card animation during the computer's turn. It plays sound 3 at the start and
 * removes the view at the end.
 */
final class PcCaptureListener implements Animation.AnimationListener {
        final CardView cardView;
        final Scopa scopa;

        PcCaptureListener(Scopa scopa, CardView cardView) {
            this.scopa = scopa;
            this.cardView = cardView;
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            // Sound 3 is also the one playUserCard plays for a capture by the user.
            ScopaApp.getInstance().playSound(3);
        }

        /**
         * refreshTable, run from endHand after the capture, sets this view INVISIBLE again.
         */
        @Override
        public final void onAnimationEnd(Animation animation) {
            if(this.scopa.debugLog) {
                String.format("play_animation_pc-AAB:: onAnimationEnd (pc case) animating=%s", Boolean.valueOf(ViewAnimations.animationState.isAnimating.get()));
            }

            // This listener leaves the animating flag untouched and only hides the view as GONE.
            this.cardView.setVisibility(View.GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }
