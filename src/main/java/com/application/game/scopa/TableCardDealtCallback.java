/*
 * Finishes the deal animation of one table card: it snaps the view to its final point and, for
 * index 3, ends the deal. Ending the deal means clearing the shared animating flag and posting the
 * deal-end message to the game's handler with no delay. One instance is made per dealt card, and
 * each holds its own target and index.
 */
package com.application.game.scopa;

import android.graphics.Point;

import com.application.common.exceptions.AppError;
import com.application.game.scopa.core.CardView;

import unnamed.AppUtils;
import unnamed.ViewAnimations;

/**
 * Completion for a card dealt to the table. Only index 3, the fourth card, clears the animating
 * flag and posts the deal-end message.
 */
final class TableCardDealtCallback implements CardView.AnimationCallback {
        final Point target;
        final int cardIndex;
        final Scopa scopa;

        TableCardDealtCallback(Scopa scopa, Point target, int cardIndex) {
            this.scopa = scopa;
            this.target = target;
            this.cardIndex = cardIndex;
        }

        @Override
        public final void onAnimationFinished(CardView view, AppError error) {
            if(error != null) {
                String.format("play_animation_daicarte::onComplete: WARN! error=%s - %s", error, view);
            }

            // The view is snapped to its target whether or not an error was reported.
            view.setPosition2(this.target.x, this.target.y);
            String.format("play_animation_daicarte::onComplete: %s", view);
            // The callbacks run independently, so the deal ends when the callback for index 3
            // finishes, whatever state the other cards' callbacks are in. Indices 0 to 2 only
            // place their card.
            if(this.cardIndex == 3) {
                ViewAnimations.animationState.setIsAnimating(false, "play_animation_daicarte::table::onComplete");
                AppUtils.sendMessage(this.scopa.handler, 0L, new String[]{"T_MSG_PLAY_ANIMATION_DAICARTE_END"});
            }

        }
    }
