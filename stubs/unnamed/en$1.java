package unnamed;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// the legend's position table: en$1.a[position - 1] gives the case that ScoreChart.setupPieChart
// takes for a position of en.e (1-3 and 4-6 beside the chart, 7-9 below it, 10-12 above it, 13 in it).
public class en$1 {
    public static final int[] a = {4, 5, 6, 1, 2, 3, 10, 11, 12, 7, 8, 9, 13};
}
