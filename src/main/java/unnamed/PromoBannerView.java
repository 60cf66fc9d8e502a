/*
 * A plain view whose only content is the promo_banner drawable, set as its background when the
 * view is built.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The app's own banner, shown in the banner area when no ad banner is there.
 */
public class PromoBannerView extends View {
    public PromoBannerView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.promo_banner);
    }
}
