/*
 * Builds card movement animations for the table. The instance builders return AnimationSet objects
 * for a view to run: a move that ends at the view's laid-out place, a slide out to one side and
 * downward, and a two-step reveal. createMoveAnimation also records in endTime when its move ends.
 * The static collect methods instead animate each visible CardView through animateFromCurrent to
 * just past the top or bottom edge, hide it, and call one Callback after the last card.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.application.common.exceptions.AppError;
import com.application.game.scopa.core.CardView;

import java.util.Locale;
import java.util.Vector;

public class CardAnimator {

    private static final String TAG = "ed";

    /**
     * Length in ms of the last move built, delay included: time 300 with delay 100 stores 400.
     * Only createMoveAnimation writes it.
     */
    public long endTime = 0;
    public boolean debug = false;

    /**
     * The move starts at an absolute offset of end minus start and ends at zero offset, so the
     * view first draws displaced and then decelerates into its laid-out place. Start (100,200) and
     * end (300,50) give dx 200 and dy -150, so the card first appears 200 px right of and 150 px
     * above where it sits.
     */
    public AnimationSet createMoveAnimation(long time, long delay, Point startPoint, Point endPoint, Animation.AnimationListener listener) {

        int dx = endPoint.x - startPoint.x;
        int dy = endPoint.y - startPoint.y;

        if (dx == 0 || dy == 0) {
            String.format(Locale.getDefault(), "move: WARN! invalid orig or dest! orig=%dx%d, dest=%dx%d", startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }

        if (debug) {
            String.format(Locale.getDefault(), "move:: DEBUG: duration=%d, orig=%dx%d, dest=%dx%d, ABSOLUTE float start location: %dx%d",
                    time, startPoint.x, startPoint.y, endPoint.x, endPoint.y, dx, dy);
        }

        Animation a;
        AnimationSet aniSet = new AnimationSet(false);

        a = new TranslateAnimation(Animation.ABSOLUTE, dx, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, dy, Animation.RELATIVE_TO_SELF, 0.0f);
        a.setDuration(time);
        a.setStartOffset(delay);
        a.setInterpolator(new DecelerateInterpolator());
        aniSet.addAnimation(a);

        // fillAfter is off, so the transform is dropped at the end; the final offset here is zero,
        // so the card does not jump.
        aniSet.setFillAfter(false);
        if (listener != null) {
            aniSet.setAnimationListener(listener);
        }

        this.endTime = time + delay;

        return (aniSet);
    }

    // Slides the visible cards below the bottom of the screen, hides them and then calls the callback
    public static void collectFromGround(final CardView[] views, long time, long delay, Callback onFinishCb) {
        animateCollect(false, views, time, delay, onFinishCb);
    }

    // Same as collectFromGround, but the cards leave above the top of the screen
    public static void collectFromGroundToTop(final CardView[] views, long time, long delay, Callback onFinishCb) {
        animateCollect(true, views, time, delay, onFinishCb);
    }

    /**
     * isVisibleHand true sends cards above the top edge, false below the bottom edge. views[0]
     * supplies the card height and the context and must be non-null; later null entries and cards
     * not visible now are skipped. An empty array returns without calling cb.
     */
    private static void animateCollect( boolean isVisibleHand, final CardView[] views, long time, long delay, final Callback cb) {
        String.format(Locale.getDefault(), "_prendi_da_terra: sendToTop=%s, views=%d, time=%d/%d", isVisibleHand, views.length, time, delay);
        if (views.length <= 0) {
            return;
        }
        // All the cards have the same size.
        final int card_height = views[0].getHeight();
        final int screen_height = AppUtils.getScreenHeight(views[0].getContext());
        final Vector<CardView> vwreal = new Vector<>();

        for (CardView cv : views) {
            if (cv != null) {
                if (!cv.isVisibleNow()) {
                    String.format("_prendi_da_terra: WARN: cv is not visible %s", cv);
                } else {
                    String.format("_prendi_da_terra: DUMP: %s", cv);
                    vwreal.add(cv);
                }
            }
        }

        String.format(Locale.getDefault(), "_prendi_da_terra: found %d visible views on %d", vwreal.size(), views.length);

        // With nothing to animate, no animation end would call cb, so it runs once right away.
        if (vwreal.size() == 0) {
            if (cb != null) {
                cb.onComplete();
            }
            return;
        }

        for (int k = 0; k < vwreal.size(); k++) {
            // Only the last collected card calls cb; every card uses the same time and delay, so
            // that call marks the end of the whole group.
            final boolean isLast = ((k == vwreal.size() - 1) ? true : false);
            final CardView cv = vwreal.get(k);
            Point endPoint;
            if (isVisibleHand) {
                int x = cv.getLocationOnScreenPoint().x;
                // x keeps the card's current screen column, so it moves vertically. -0.99 × height
                // leaves 1% of the card showing: height 200 gives y = -198, and the bottom branch
                // gives screen_height - 2.
                int y = (int) -(card_height * 0.99);
                endPoint = new Point(x, y);
            } else {
                int x = cv.getLocationOnScreenPoint().x;
                int y = screen_height - (int) (card_height * 0.01);
                endPoint = new Point(x, y);
            }
            CardView targetView = cv;
            targetView.animateFromCurrent(endPoint, time, delay, new CardView.AnimationCallback() {
                @Override
                public void onAnimationFinished(CardView cardView, AppError error) {
                    // Each card is hidden on arrival, whether or not error is set.
                    cardView.setVisibility(View.GONE);
                    cardView.invalidate();
                    if (isLast) {
                        if (cb != null) {
                            cb.onComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Moves the view fullWidth pixels along x and 4.2 of its own heights down, decelerating, after
     * delay. Unlike createMoveAnimation, it takes no listener and leaves endTime alone.
     */
    public Animation createCollectAnimation(long time, long delay, int fullWidth, int nViews) {
        if (debug) {
            String.format(Locale.getDefault(), "user_prendi_da_terra:: DEBUG: duration=%d, dest location: %dx%d", fullWidth, nViews, time);
        }

        Animation a;
        AnimationSet aniSet = new AnimationSet(false);

        a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, fullWidth, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, (float) 4.2);
        a.setDuration(time);
        a.setStartOffset(delay);
        a.setInterpolator(new DecelerateInterpolator());
        aniSet.addAnimation(a);

        aniSet.setFillAfter(false);
        return (aniSet);
    }

    public AnimationSet createRevealAnimation(long time, int x, int y) {
        if (debug) {
            String.format("user_mostracarta:: DEBUG: duration=%d, pos=%dx%d", time, x, y);
        }

        Animation a;
        AnimationSet aniSet = new AnimationSet(false);

        a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, (float) -1);
        a.setDuration(time);
        a.setStartOffset(0);
        a.setInterpolator(new AccelerateInterpolator());

        Animation b;
        // The set was created with shareInterpolator false, so the rise accelerates and this
        // second step decelerates. With time 400, the rise runs 0-400 ms and this step, x pixels
        // across and 2.1 heights down, runs 700-1100 ms.
        b = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, (float) 2.1);
        b.setDuration(time);
        b.setStartOffset(time * 7 / 4); //dopo 1.75*duration
        b.setInterpolator(new DecelerateInterpolator());

        aniSet.addAnimation(a);
        aniSet.addAnimation(b);

        aniSet.setFillAfter(false);
        return (aniSet);
    }
}
