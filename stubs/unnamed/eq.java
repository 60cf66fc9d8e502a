package unnamed;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// the X axis (XAxis). It holds its position (O, a = XAxisPosition), range (a(min), b(max)), line colour
// (b_3), label colour, size and formatter, label angle (c), and whether it and its labels are drawn.
public class eq {
    public enum a { b, c }

    public a O;
    public int b_3;
    public float min, max, angle;
    public int textColor;
    public float textSize;
    public fo formatter;
    public boolean enabled = true;
    public boolean labels = true;

    public void a() {
    }

    public void c() {
    }

    public void i() {
    }

    public void k() {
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

    public void c(float angle) {
        this.angle = angle;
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
