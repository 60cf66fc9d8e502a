package com.application.game.scopa;

import com.application.common.graphics.FlipImageView;

import unnamed.AppUtils;

/**
 * Turns the end of the user's card flip into a handler message, which Scopa$22 accepts without
 * action.
 */
final class Scopa$24 implements FlipImageView.Callback {
        final Scopa this$0;

        Scopa$24(Scopa scopa) {
            this.this$0 = scopa;
        }

        @Override
        public final void onFlipCompleted() {
            AppUtils.sendMessage(this.this$0.handler, 0L, new String[]{"T_MSG_USR_ANIMATION_FLIP_COMPLETED"});
        }
    }
