package unnamed;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// a Y axis (YAxis). It holds its range (a(min), b(max)), label colour and size, formatter, and whether
// it and its labels are drawn; a (AxisDependency) names the side a data set is drawn against.
public class er {
    public enum a { a, b }

    public float min, max;
    public int textColor;
    public float textSize;
    public fo formatter;
    public boolean enabled = true;
    public boolean labels = true;

    public void a() {
    }

    public void c() {
    }

    public void k() {
    }

    public void y() {
    }

    public void a(boolean labels) {
        this.labels = labels;
    }

    public void b(boolean enabled) {
        this.enabled = enabled;
    }

    public void a(float min) {
        this.min = min;
    }

    public void b(float max) {
        this.max = max;
    }

    public void b(int textColor) {
        this.textColor = textColor;
    }

    /**
     * The size is stored as given; MPAndroidChart clamps it to 6-24 dp and converts it to pixels.
     */
    public void d(float textSize) {
        this.textSize = textSize;
    }

    public void a(fo formatter) {
        this.formatter = formatter;
    }
}
