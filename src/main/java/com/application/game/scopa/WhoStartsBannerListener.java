/*
 * Drives the who-starts banner animation. When the animation starts, it fills the banner text and
 * shows exactly one of the two icons, chosen by index. When it ends, it hands the completion
 * action to the activity's handler instead of running it inline. Repeats do nothing.
 */
package com.application.game.scopa;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import unnamed.Action;
import unnamed.ViewAnimations;

/**
 * Who-starts banner listener. Index 0 shows the user as starter; any other value shows the
 * computer.
 */
final class WhoStartsBannerListener implements Animation.AnimationListener {
     final Action onDone;
    final int index;
    final Scopa scopa;

    WhoStartsBannerListener(Scopa scopa, int index, Action onDone) {
        this.scopa = scopa;
        this.index = index;
        this.onDone = onDone;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Text and icons are set at animation start, so they are already in place while the banner
        // animates.
        TextView text = this.scopa.findViewById(R.id.who_starts_text);
        if(this.index == 0) {
            text.setText(this.scopa.getString(R.string.user_starts_text));
            this.scopa.findViewById(R.id.who_starts_icon_user).setVisibility(View.VISIBLE);
            this.scopa.findViewById(R.id.who_starts_icon_pc).setVisibility(View.INVISIBLE);
        } else {
            text.setText(this.scopa.getString(R.string.pc_starts_text));
            this.scopa.findViewById(R.id.who_starts_icon_user).setVisibility(View.INVISIBLE);
            this.scopa.findViewById(R.id.who_starts_icon_pc).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The log line is built only under debugLog, and reads the shared atomic animating flag at
        // that moment.
        if(this.scopa.debugLog) {
            String.format("onAnimationEnd::show_who_start animating=%s", Boolean.valueOf(ViewAnimations.animationState.isAnimating.get()));
        }
        // onDone is posted to the handler instead of running here. It is skipped if the activity
        // is finishing, destroyed, or without a base context by then.
        if(this.onDone != null && this.scopa.handler != null) {
            // The liveness check is made when the posted task runs, not now, because the activity
            // can finish while the task waits in the queue.
            this.scopa.handler.post(new Runnable() {
                @Override
                public final void run() {
                    if(scopa.getBaseContext() != null && !scopa.isFinishing() && !scopa.isDestroyed()) {
                        onDone.run();
                    }

                }
            });
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
