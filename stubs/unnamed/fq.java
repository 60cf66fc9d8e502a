package unnamed;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// the data value formatter (IValueFormatter): the text drawn for a value.
public interface fq {
    String a(float value);
}
