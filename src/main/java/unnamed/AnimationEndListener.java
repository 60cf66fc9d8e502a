/*
 * Bridges an Android Animation.AnimationListener to a Callback: when the animation ends, it calls
 * onComplete, and start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    final CardAnimator cardAnimator;
    final Callback callback;

    public AnimationEndListener(CardAnimator cardAnimator, Callback callback) {
        this.cardAnimator = cardAnimator;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A null callback is allowed; the end event then does nothing.
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
