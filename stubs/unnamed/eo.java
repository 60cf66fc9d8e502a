package unnamed;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// a legend entry (LegendEntry): a = label, f = form colour.
public class eo {
    public String a;
    public int f;
}
