package unnamed;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// the pie's data (PieData): its one data set.
public class fh {
    public final fi dataSet;

    public fh(fi dataSet) {
        this.dataSet = dataSet;
    }
}
