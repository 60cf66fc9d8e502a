/*
 * playDaiCarte makes one instance for each card dealt to the other side, and all three share the
 * dealtCounts array that the deal loop fills before any card lands. skipEndNotification is the
 * deal's firstDeal flag, so on a hand's first deal these callbacks never post the end. Example: on
 * a later deal with the user dealing, the user's cards land at steps 0 to 2 and dealtCounts is {5,
 * 2}, so the computer's third card ends the deal.
 */
package com.application.game.scopa;

import android.graphics.Point;

import com.application.common.exceptions.AppError;
import com.application.game.scopa.core.CardView;

import unnamed.AppUtils;
import unnamed.ViewAnimations;

/**
 * Completion for one card dealt to the computer. The view is snapped to its target even when an
 * error was reported.
 */
final class PcCardDealtCallback implements CardView.AnimationCallback {
        final Point target;
        final int cardIndex;
        final boolean skipEndNotification;
        final int[] dealtCounts;
        final Scopa scopa;

        PcCardDealtCallback(Scopa scopa, Point target, int cardIndex, boolean skipEndNotification, int[] dealtCounts) {
            this.scopa = scopa;
            this.target = target;
            this.cardIndex = cardIndex;
            this.skipEndNotification = skipEndNotification;
            this.dealtCounts = dealtCounts;
        }

        @Override
        public final void onAnimationFinished(CardView view, AppError error) {
            if(error != null) {
                String.format("play_animation_daicarte::onComplete: (pc) WARN! error=%s - %s", error, view);
            }

            // Snapping to the target places the card even when the watchdog cut the move short or
            // the move failed.
            view.setPosition2(this.target.x, this.target.y);
            String.format("play_animation_daicarte::onComplete: (pc) %s", view);
            // Only the third card (index 2) can end the deal, and only when dealtCounts[0] exceeds
            // dealtCounts[1]. UserCardDealtCallback tests the opposite, so at most one of them posts the end
            // message.
            if(this.cardIndex == 2 && !this.skipEndNotification) {
                int[] counts = this.dealtCounts;
                if(counts[0] > counts[1]) {
                    ViewAnimations.animationState.setIsAnimating(false, "play_animation_daicarte::onComplete");
                    AppUtils.sendMessage(this.scopa.handler, 0L, new String[]{"T_MSG_PLAY_ANIMATION_DAICARTE_END"});
                }
            }

        }
    }
