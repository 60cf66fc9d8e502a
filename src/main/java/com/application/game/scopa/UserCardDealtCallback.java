/*
 * Finishes the deal animation of one card in the user's hand and places the view at its target.
 * The card with index 2 drives the rest. It posts the flip request, may end the deal after
 * comparing the shared dealtCounts array, and schedules a redraw of the table and the user's
 * cards. With skipEndNotification set, only the flip request remains. The counts array is shared
 * with the other deal callbacks and is only read here.
 */
package com.application.game.scopa;

import android.graphics.Point;

import com.application.common.exceptions.AppError;
import com.application.game.scopa.core.CardView;

import unnamed.AppUtils;
import unnamed.ViewAnimations;

/**
 * Completion for one card dealt to the user. The view is placed at its target even after an error.
 */
final class UserCardDealtCallback implements CardView.AnimationCallback {
        final Point target;
        final int cardIndex;
        final boolean skipEndNotification;
        /**
         * Only elements 0 and 1 are read, and only when the card with index 2 finishes. For
         * example, {2, 3} ends the deal here.
         */
        final int[] dealtCounts;
        final Scopa scopa;

        UserCardDealtCallback(Scopa scopa, Point target, int cardIndex, boolean skipEndNotification, int[] dealtCounts) {
            this.scopa = scopa;
            this.target = target;
            this.cardIndex = cardIndex;
            this.skipEndNotification = skipEndNotification;
            this.dealtCounts = dealtCounts;
        }

        @Override
        public final void onAnimationFinished(CardView view, AppError error) {
            if(error != null) {
                String.format("play_animation_daicarte::onComplete: (user) WARN! error=%s - %s", error, view);
            }

            // The card is placed before any message is posted, so whatever the handler does next
            // finds it at its target.
            view.setPosition2(this.target.x, this.target.y);
            String.format("play_animation_daicarte::onComplete: (user) %s", view);
            int[] counts;
            // The third card always requests the flip, even when skipEndNotification is set.
            if(this.cardIndex == 2) {
                // The flip request is posted before the possible deal-end message, in that order
                // on the same handler.
                AppUtils.sendMessage(this.scopa.handler, 0L, new String[]{"T_MSG_USR_ANIMATION_READY_TO_FLIP"});
            }

            // This ends the deal only when dealtCounts[1] exceeds dealtCounts[0], the mirror of
            // PcCardDealtCallback. With equal counts, e.g. {3, 3}, neither callback posts the end message.
            if(this.cardIndex == 2 && !this.skipEndNotification) {
                counts = this.dealtCounts;
                if(counts[1] > counts[0]) {
                    ViewAnimations.animationState.setIsAnimating(false, "play_animation_daicarte::user::onComplete");
                    AppUtils.sendMessage(this.scopa.handler, 0L, new String[]{"T_MSG_PLAY_ANIMATION_DAICARTE_END"});
                }
            }

            // The table and user cards are redrawn as a separate handler task. This is skipped
            // when the handler is null.
            if(this.cardIndex == 2 && !this.skipEndNotification) {
                if(this.scopa.handler != null) {
                    // The redraw runs later as a handler task rather than inside this animation
                    // callback.
                    this.scopa.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            UserCardDealtCallback.this.scopa.refreshTable();
                            UserCardDealtCallback.this.scopa.updateUserCards();
                        }
                    });
                }
            }

        }
    }
