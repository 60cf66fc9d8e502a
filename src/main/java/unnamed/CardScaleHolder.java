package unnamed;

import android.animation.ValueAnimator;

/**
 * Holds a horizontal and a vertical scale together with an optional update listener.
 */
public final class CardScaleHolder {

    /**
     * Both scales start at 1, meaning unscaled. The listener stays null when the no-argument
     * constructor is used.
     */
    protected float scaleX = 1.0f;
    protected float scaleY = 1.0f;

    public ValueAnimator.AnimatorUpdateListener updateListener;

    public CardScaleHolder() {
        super();
    }

    public CardScaleHolder(ValueAnimator.AnimatorUpdateListener hax) {
        super();
        this.updateListener = hax;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }
}
