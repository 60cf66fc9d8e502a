package unnamed;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// the axis value formatter (IAxisValueFormatter): a label for an axis value.
public interface fo {
    String a(float value);
}
