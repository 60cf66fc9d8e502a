/*
 * Shows a change of face as a turn about the vertical axis, and lets a caller cut short either
 * kind of animation the view can run. flip drives a ValueAnimator from 0 to 180 degrees: its
 * updates set the rotation and swap the drawable past the halfway point, and its end listener
 * settles the view and runs the callback. startAnimation and onAnimationEnd keep the moving flag
 * in step with view animations, so finishAnimation can end a flip and a move the same way.
 * Subclasses supply sizing and placement.
 */
package com.application.common.graphics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * An ImageView that turns over to show another face: it turns edge-on about its vertical axis,
 * takes the new drawable and turns back. It is sized and placed through its layout parameters.
 */
public abstract class FlipImageView extends ImageView {

    /** Told when a flip has ended. */
    public interface Callback {
        void onFlipCompleted();
    }

    /**
     * The running flip, or null when none runs; the end listener clears it before calling back.
     */
    private ValueAnimator flipAnimator = null;
    /** A move started with startAnimation has not told its end yet. */
    private boolean moving = false;

    public FlipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the view size through its layout parameters.
     */
    public abstract void setSize(int width, int height);

    /**
     * Places the view at x, y in its parent, through its margins.
     */
    public abstract void setPosition2(int x, int y);

    /**
     * Turns the view over to show face; the callback, if any, runs when the flip has ended.
     */
    public void flip(final Drawable face, long duration, final Callback callback) {
        // Ending a previous flip jumps it to its end, which sets its face and clears flipAnimator,
        // so only this animator is stored afterwards.
        finishAnimation();
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 180f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float degrees = (Float) animation.getAnimatedValue();
                // Past edge-on the new face shows, turning back from -90 to 0.
                if (degrees >= 90f && getDrawable() != face) {
                    setImageDrawable(face);
                }
                // At 120 degrees the rotation is -60: the first half turns 0 to 90 and the second
                // turns -90 back to 0, so the new face never shows mirrored.
                setRotationY(degrees < 90f ? degrees : degrees - 180f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end also covers a flip cut short by end() or run with zero duration, where
                // no frame past 90 degrees may have run.
                setRotationY(0f);
                if (getDrawable() != face) {
                    setImageDrawable(face);
                }
                // Cleared before the callback, so a callback that starts another flip finds
                // nothing to end.
                flipAnimator = null;
                if (callback != null) {
                    callback.onFlipCompleted();
                }
            }
        });
        flipAnimator = animator;
        animator.start();
    }

    @Override
    public void startAnimation(Animation animation) {
        moving = true;
        super.startAnimation(animation);
    }

    @Override
    protected void onAnimationEnd() {
        moving = false;
        super.onAnimationEnd();
    }

    /**
     * Ends the running flip or move at once, as if it had run to its end. A host that draws no
     * frames never tells a view that its move has ended: this does.
     */
    public void finishAnimation() {
        if (flipAnimator != null) {
            flipAnimator.end();
        }
        // onAnimationEnd resets moving, so a second call ends the move only once.
        if (moving) {
            clearAnimation();
            onAnimationEnd();
        }
    }
}
