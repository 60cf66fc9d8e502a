package unnamed;

import android.content.res.Resources;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// its Utils: a(dp) gives the size in pixels on this screen.
public class if_ {
    public static float a(float dp) {
        // This always scales; MPAndroidChart returns dp unchanged until its Utils is initialized.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
