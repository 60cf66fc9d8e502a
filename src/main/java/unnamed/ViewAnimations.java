/*
 * Static helpers that start view animations: a centered zoom-in, a fade in, a fade out, and a
 * fade-in that leaves the view visible. Each is built as an AnimationSet whose listener adjusts
 * visibility or runs an optional callback when the animation ends. AnimationState holds a shared
 * animating flag that callers set and then either block on or wait for on a new thread, with each
 * wait capped near five seconds.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewAnimations {

    final static String TAG = "n";
    /**
     * Shared AnimationState, reached statically by callers that need a single animating flag.
     */
    public static AnimationState animationState = new AnimationState();

    public static Animation zoom_in(final View view, int delay) {
        return zoom_in(view, 500, delay, null);
    }

    /**
     * When view is null, this logs through Log.logError and returns null. Otherwise it starts the
     * set at once and returns it.
     */
    public static Animation zoom_in(final View view, int duration, int delay, final Action callback) {
        if (view == null) {
            Log.logError(TAG, "zoom_in: FATAL ERROR! View is null!");
            return null;
        }

        AnimationSet pAnim = new AnimationSet(false);

        // Scales both axes from 0 to 1 about the view's center (pivot 0.5 of its own size), so the
        // view grows out from its middle.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        pAnim.addAnimation(scaleAnimation);
        pAnim.setDuration(duration);
        // A delay of zero or less adds no offset. For example, delay 200 with duration 500 ends
        // about 700 ms after the call.
        if (delay > 0)
            pAnim.setStartOffset(delay);
        pAnim.setFillAfter(true);
        pAnim.setInterpolator(new AccelerateInterpolator());
        pAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null)
                    callback.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(pAnim);
        return pAnim;
    }

    public static void fadeIn(final View view, long duration, long delay, final Action callback) {

        AnimationSet pAnim = new AnimationSet(false);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setStartOffset(delay);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        pAnim.addAnimation(alphaAnimation);
        pAnim.setFillAfter(false);
        pAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null)
                    callback.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(pAnim);
    }

    /**
     * Fades the view out on a decelerating curve, starting after delay, then leaves it INVISIBLE
     * and runs the callback if one is given.
     */
    public static void fadeOut(final View view, long duration, long delay, final Action callback) {

        AnimationSet pAnim = new AnimationSet(false);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setStartOffset(delay);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        pAnim.addAnimation(alphaAnimation);
        pAnim.setFillAfter(false);
        pAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The set does not fill after, so alpha reverts at the end; hiding the view here
                // stops it popping back. INVISIBLE, unlike GONE, keeps its layout space.
                view.setVisibility(View.INVISIBLE);
                if (callback != null)
                    callback.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(pAnim);
    }

    public static void fadeInFromHidden(final View view, long duration, long delay) {

        AnimationSet pAnim = new AnimationSet(false);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setStartOffset(delay);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        pAnim.addAnimation(alphaAnimation);
        pAnim.setFillAfter(true);
        pAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the fade ends, the view is made visible and the animation held by fill
                // after is removed, leaving the view in its plain state.
                view.setVisibility(View.VISIBLE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(pAnim);
    }

    /**
     * Looks up viewId in the activity and plays the animation resource on that view. A null
     * activity or a missing view does nothing.
     */
    public static void startAnimationById(Activity act, int viewId, int animationResId) {
        View view = act == null ? null : act.findViewById(viewId);
        if (view == null)
            return;

        if (view != null) {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), animationResId);
            view.startAnimation(anim);
        }
    }

    /**
     * Holds the animating flag and the reason it was last set. setIsAnimating writes the flag;
     * waitAnimationEnd and runAfterAnimation wait on it.
     */
    public final static class AnimationState {
        /**
         * Milliseconds waited so far by a runAfterAnimation thread. It is static, so every
         * AnimationState shares it, and zero means no wait is counting.
         */
        static AtomicInteger waitCounter = new AtomicInteger(0);

        public AtomicBoolean isAnimating = new AtomicBoolean(false);
        public String lastReason = "";

        /**
         * reason must not be null, because isEmpty is called on it. An empty reason leaves
         * lastReason unchanged. Setting the same value again still stores it.
         */
        public synchronized final void setIsAnimating(boolean value, String reason) {
            if (!reason.isEmpty()) {
                lastReason = reason;
                String.format("setIsAnimating: {%s} %s", value, reason);
            }

            if (isAnimating.get() == value) {
                String.format("setIsAnimating: WARN: {%s} %s", value, reason);
            }

            isAnimating.set(value);
        }

        // Blocks until the animation flag clears, giving up after about 5 seconds.
        public final void waitAnimationEnd() {

            if (isAnimating.get()) {

                int timer = 0;

                while (true) {

                    if (!isAnimating.get())
                        break;

                    WaitHelper.waitFor(100L);
                    // The timer grows by 100 per wait and passes 5000 on the 51st
                    // WaitHelper.waitFor(100L) call. The flag is checked before each wait, so
                    // clearing it ends the loop early.
                    timer += 100;

                    if (timer > 5000) {
                        Log.logError(TAG, "waitAnimationEnd: timeout reached!");
                        break;
                    }
                }
            }
        }

        // On a background thread, waits for the flag to clear (at most about 5 seconds), then runs the callback.
        public final void runAfterAnimation(final AtomicBoolean isAnimating, final Action callback) {
            // Starts a thread only when the flag is set and waitCounter is 0; otherwise it returns
            // and the callback never runs. The flag polled is the parameter, not the field of the
            // same name.
            if (isAnimating.get() && waitCounter.get() == 0) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (isAnimating.get()) {
                                Thread.sleep(100);

                                waitCounter.getAndAdd(100);
                                String.format("waitAnimationEnd: loop %d -----------", waitCounter.get());

                                // The counter reaches 5000 after 50 sleeps of 100 ms, so the
                                // callback runs even if the flag stays set.
                                if (waitCounter.get() >= 5000) {
                                    break;
                                }
                            }

                            callback.run();
                            // Resetting the counter after the callback lets the next
                            // runAfterAnimation call start a new wait.
                            waitCounter.set(0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }
    }

}
