package unnamed;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// a bar data set (BarDataSet): its bars and label, bar colours (b, a(int[])), stack labels (a), value
// text colour and size, value formatter, whether values are drawn (u) and the axis it is drawn against (e).
public class et {
    public final List<BarEntry> entries;
    public final String label;
    public String[] a = new String[0];
    public int[] colors = new int[0];
    public int textColor;
    public float textSize;
    public fq formatter;
    /**
     * This is false until u() is called; MPAndroidChart's data sets draw values by default.
     */
    public boolean drawValues;
    public er.a axis = er.a.a;

    public et(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void b(int color) {
        this.colors = new int[]{color};
    }

    public void a(int[] colors) {
        this.colors = colors;
    }

    public void c(int textColor) {
        this.textColor = textColor;
    }

    /**
     * The size is stored as given; MPAndroidChart converts it from dp to pixels.
     */
    public void a(float textSize) {
        this.textSize = textSize;
    }

    public void a(fq formatter) {
        this.formatter = formatter;
    }

    public void u() {
        this.drawValues = true;
    }

    public void e(er.a axis) {
        this.axis = axis;
    }
}
