/*
 * Animation listener that makes a view VISIBLE when its animation starts. When the animation ends,
 * it sets the view to GONE and detaches the animation from it.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public final class HideOnEndListener implements Animation.AnimationListener {
    final View view;
    final int visibility;

    public HideOnEndListener(View view) {
        this.view = view;
        // 8 is View.GONE. This constructor always uses it, so the view ends hidden and takes no
        // layout space.
        this.visibility = 8;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(visibility);
        view.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
