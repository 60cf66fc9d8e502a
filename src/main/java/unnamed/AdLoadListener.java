/*
 * Reacts to the outcome of the native ad request made by the statistics page. A loaded ad makes
 * the page's ad content visible; a no-fill or a failure leaves the page as it was.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.application.common.BaseActivity;
import com.application.common.exceptions.AppError;
import com.application.game.scopa.R;

final class AdLoadListener implements BaseActivity.NativeAdCallback {
    final StatsSlidePageFragment fragment;
    final ViewGroup root;

    AdLoadListener(StatsSlidePageFragment statsSlidePageFragment, ViewGroup root) {
        this.fragment = statsSlidePageFragment;
        this.root = root;
    }

    @Override
    public final void onAdLoaded() {
        // root is the page view inflated by the fragment, so this lookup stays within that page.
        root.findViewById(R.id.stats_ad_content).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onNoFill() {
    }

    @Override
    public final void onAdFailed(AppError error){
        new StringBuilder("Error ").append(error);
    }
}
