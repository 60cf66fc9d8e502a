// Stand-in for Play services' object wrapping as the Mobile Ads library names it: the same as
// LocalObjectWrapper.wrap.
package unnamed;

import android.widget.ImageView;

public final class aed {
    public static Object a(ImageView.ScaleType scaleType) {
        return LocalObjectWrapper.wrap(scaleType);
    }
}
