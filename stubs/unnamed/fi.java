package unnamed;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// the pie's data set (PieDataSet): its slices, slice space (a_5), value text size and colour, value
// formatter and slice colours.
public class fi {
    public final List<PieEntry> entries;
    public float a_5;
    public float textSize;
    public int textColor;
    public fq formatter;
    public List<Integer> colors = new ArrayList<>();

    public fi(List<PieEntry> entries) {
        this.entries = entries;
    }

    /**
     * The size is stored as given; MPAndroidChart converts it from dp to pixels.
     */
    public void a(float textSize) {
        this.textSize = textSize;
    }

    public void c(int textColor) {
        this.textColor = textColor;
    }

    public void a(fq formatter) {
        this.formatter = formatter;
    }

    public void a(List<Integer> colors) {
        this.colors = colors;
    }
}
