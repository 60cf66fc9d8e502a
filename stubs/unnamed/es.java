package unnamed;

import java.util.Arrays;
import java.util.List;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// the bars' data (BarData): its data sets, bar width (a) and group space (a(space)).
public class es {
    public final List<et> dataSets;
    /**
     * This starts at zero here; in MPAndroidChart, bar width starts at 0.85.
     */
    public float a;
    public float groupSpace;

    public es(et... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public void a(float groupSpace) {
        this.groupSpace = groupSpace;
    }
}
