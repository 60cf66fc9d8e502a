/*
 * flipUserCards gives this callback only to the last card it flips, so each flip of the hand posts
 * one message, with no delay.
 */
package com.application.game.scopa;

import com.application.common.graphics.FlipImageView;

import unnamed.AppUtils;

/**
 * Turns the end of the user's card flip into a handler message, which GameHandler accepts without
 * action.
 */
final class FlipDoneCallback implements FlipImageView.Callback {
        final Scopa scopa;

        FlipDoneCallback(Scopa scopa) {
            this.scopa = scopa;
        }

        @Override
        public final void onFlipCompleted() {
            AppUtils.sendMessage(this.scopa.handler, 0L, new String[]{"T_MSG_USR_ANIMATION_FLIP_COMPLETED"});
        }
    }
