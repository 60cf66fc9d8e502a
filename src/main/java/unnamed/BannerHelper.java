/*
 * Static helpers for the banner area. addPromoBanner puts the app's promo view at the bottom of a
 * container at most once. ContainerLayoutListener, added as a layout-change listener, caps a
 * view's height after each layout. The two work independently, and nothing here removes the promo
 * banner once it has been added.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The banner area's helpers: the app's own promo banner, shown where no ad banner is (or until one
 * loads), and the listener that keeps the banner container at the banner's height.
 */
public final class BannerHelper {

    /**
     * Adds the promo banner at the bottom of the container, once.
     */
    public static void addPromoBanner(Activity activity, RelativeLayout container) {
        // Only direct children are checked, so a promo view nested deeper doesn't prevent a second
        // one.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof PromoBannerView) {
                return;
            }
        }
        // The banner is 50 dp tall, converted to pixels for the current screen, and spans the
        // container's width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewSizeUtils.dpToPx(50));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(new PromoBannerView(activity), params);
    }

    /**
     * Clamps the container's height to the banner's height (in pixels) whenever it lays out taller.
     */
    public static final class ContainerLayoutListener implements View.OnLayoutChangeListener {
        private final View container;
        private final int heightPx;

        public ContainerLayoutListener(View container, int heightPx) {
            this.container = container;
            this.heightPx = heightPx;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The listener only shrinks. With heightPx 50, a 40 px layout is left alone and an 80
            // px layout is set to 50. The next layout then measures exactly 50, which isn't
            // greater, so it doesn't repeat.
            if (bottom - top > heightPx) {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = heightPx;
                container.setLayoutParams(params);
            }
        }
    }
}
