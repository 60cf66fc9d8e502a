/*
 * Feeds score statistics into MPAndroidChart views. setupPieChart builds one slice per pieValues
 * entry and one legend entry per color. drawBars draws one bar per barValues entry and highlights
 * the largest. loadCombinedData parses the last match points from GameStatsStore into line, bar
 * and running-average entries. The class extends WeakReference to hold the Context, and the
 * constructor derives the text sizes that both chart methods reuse.
 */
package unnamed;

import android.view.View;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.application.game.scopa.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class ScoreChart extends WeakReference {
    private static final String TAG = "ea";

    /**
     * Truncates the value to an int and appends a percent sign, so 71.6 becomes "71 %".
     */
    final class PercentValueFormatter implements fq {
        PercentValueFormatter() {}

        @Override
        public final String a(float f) {
            return String.format(Locale.getDefault(), "%d %%", Integer.valueOf((int) f));
        }
    }

    /**
     * The "##" pattern rounds to a whole number using DecimalFormat's default half-even rounding,
     * so 42.4 gives "42 %" and 70.5 gives "70 %".
     */
    final class PercentSuffixFormatter implements fo {
        private DecimalFormat decimalFormat = new DecimalFormat("##");

        @Override
        public final String a(float f) {
            return this.decimalFormat.format(f) + " %";
        }
    }

    final class BlankAxisFormatter implements fq {
        private BlankAxisFormatter() {}

        @Override
        public final String a(float f) {
            return "";
        }
    }

    /**
     * Casts the axis value to an int and uses it as an index into axisLabels, so 2.7 reads
     * axisLabels[2]. Every position must fall within axisLabels, and with the default empty array
     * any call throws ArrayIndexOutOfBoundsException.
     */
    final class LabelAxisFormatter implements fo {
        private DecimalFormat decimalFormat = new DecimalFormat("##");

        @Override
        public final String a(float f) {
            return ScoreChart.this.axisLabels[(int) f];
        }
    }

    float textSize = 12.0f;
    float valueTextSize = 10.0f;
    String[] axisLabels = new String[0];
    /**
     * These are the default pie slice values; they are replaced before real data is shown.
     */
    float[] pieValues = {3.0f, 7.0f};
    String[] pieLabels = {"", ""};
    /**
     * colors[0] is the normal color for bars and the first pie slice, and colors[1] is the
     * highlight for the largest bars and the second slice. setupPieChart makes one legend entry
     * per color, so pieLabels needs at least as many elements.
     */
    int[] colors = {Color.parseColor("#009500"), Color.parseColor("#ffd202")};

    ArrayList<Float> values1 = new ArrayList<>(Arrays.asList(new Float[]{Float.valueOf(0.75f)}));
    ArrayList<Float> values2 = new ArrayList<>(Arrays.asList(new Float[]{Float.valueOf(0.75f)}));
    /**
     * These are the default bar values used by drawBars until barValues is replaced.
     */
    ArrayList<Float> barValues = new ArrayList<>(Arrays.asList(new Float[]{Float.valueOf(71.0f), Float.valueOf(42.0f), Float.valueOf(28.0f), Float.valueOf(71.0f), Float.valueOf(5.0f)}));
    Typeface typeface = null;

    private String[] labelsBuffer = {"", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * This value is always 6, half of the 12-entry label buffer.
     */
    private final int halfLength = (this.labelsBuffer.length / 2);

    String[] legendLabels = {"", "", ""};
    private int[] intBuffer = new int[0];
    /**
     * loadCombinedData fills these lists, placing each match at x = i + 0.5 so its point sits in
     * the middle of its slot.
     */
    ArrayList<Entry> lineEntries = new ArrayList<>();
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    ArrayList<BarEntry> cumulativeEntries = new ArrayList<>();

    /**
     * The referent is null, so get() returns null for an instance built this way.
     */
    private ScoreChart() {
        super(null);
    }

    /**
     * The text size is the dimension in pixels divided by 3 and then scaled by 1.2, which is 0.4
     * of it; for example, 30 px gives 12. The value text size is copied from it.
     */
    public ScoreChart(Context context) {
        super(context);
        context.getResources().getDimensionPixelSize(R.dimen.text_size_very_small);
        this.textSize = ((float) context.getResources().getDimensionPixelSize(R.dimen.text_size_very_small)) / 3.0f;
        this.textSize *= 1.2f;
        this.valueTextSize = textSize;
    }

    final void setupPieChart(PieChart chart) {
        int i = 0;
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        ArrayList labels = new ArrayList<>();
        // Each slice carries its index as entry data, so slice order follows pieValues.
        for (int j = 0; j < this.pieValues.length; j++) {
            pieEntries.add(new PieEntry(this.pieValues[j], Integer.valueOf(j)));
        }
        for (int j = 1; j < this.pieLabels.length; j++) {
            labels.add(this.pieLabels[j]);
        }
        fi dataSet = new fi(pieEntries);
        dataSet.a_5 = if_.a(2.0f);
        dataSet.a(this.textSize);
        dataSet.c(-1);
        dataSet.a(new PercentValueFormatter());
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int color : this.colors) {
            colorList.add(color);
        }
        dataSet.a(colorList);
        en legend = chart.getLegend();
        legend.i = en.b.e;
        legend.j = this.textSize;
        legend.b(-16777216);
        legend.d(this.valueTextSize);
        int position = en.e.h;
        // alignment, orientation and placement of the legend for the chosen position
        switch (en$1.a[position - 1]) {
            case 1:
            case 2:
            case 3:
                legend.d_4 = en.c.a;
                legend.e_2 = position == en.e.e ? en.f.b : en.f.a;
                legend.f_2 = en.d.b;
                break;
            case 4:
            case 5:
            case 6:
                legend.d_4 = en.c.c;
                legend.e_2 = position == en.e.b ? en.f.b : en.f.a;
                legend.f_2 = en.d.b;
                break;
            case 7:
            case 8:
            case 9:
                legend.d_4 = position == en.e.j ? en.c.a : position == en.e.k ? en.c.c : en.c.b;
                legend.e_2 = en.f.a;
                legend.f_2 = en.d.a;
                break;
            case 10:
            case 11:
            case 12:
                legend.d_4 = position == en.e.g ? en.c.a : position == en.e.h ? en.c.c : en.c.b;
                legend.e_2 = en.f.c;
                legend.f_2 = en.d.a;
                break;
            case 13:
                legend.d_4 = en.c.b;
                legend.e_2 = en.f.b;
                legend.f_2 = en.d.b;
                break;
        }
        legend.g = position == en.e.f || position == en.e.c;
        List arrayList = new ArrayList();
        // Each legend entry takes its label from pieLabels and its color from colors at the same
        // index. If pieLabels is shorter than colors, the loop throws
        // ArrayIndexOutOfBoundsException.
        while (i < this.colors.length) {
            eo legendEntry = new eo();
            legendEntry.a = this.pieLabels[i];
            legendEntry.f = this.colors[i];
            arrayList.add(legendEntry);
            i++;
        }
        legend.a(arrayList);
        legend.a_4 = (eo[]) arrayList.toArray(new eo[arrayList.size()]);
        legend.c_2 = true;
        // The data is set first and the chart is then invalidated so that it redraws with the new
        // data.
        chart.setData(new fh(dataSet));
        chart.invalidate();
    }

    public final void drawBars(BarChart chart) {
        ArrayList<Float> barValues = this.barValues;
        String.format("drawBars: %s", barValues);
        chart.setVisibility(View.VISIBLE);
        chart.setTouchEnabled(false);
        chart.setClickable(false);
        chart.q();
        // min starts at 100 and max at 0, which assumes values from 0 to 100. If the list is
        // empty, min stays 100 and max stays 0. The defaults 71, 42, 28, 71 and 5 give a min of 5
        // and a max of 71.
        float minValue = 100.0f;
        float maxValue = 0.0f;
        for (Float value : this.barValues) {
            float floatValue = value.floatValue();
            if (floatValue > maxValue) {
                maxValue = floatValue;
            }
            if (floatValue < minValue)
                minValue = floatValue;
        }
        String.format("drawBars: min_value=%.2f, max_value=%.2f", minValue, maxValue);
        int[] barColors = new int[this.barValues.size()];
        List<BarEntry> entries = new ArrayList<>();
        int i = 0;
        // Bar x positions run 0, 1, 2 and so on in list order. Each bar gets colors[0], except
        // that every bar equal to the maximum gets colors[1]; with the defaults, both 71 bars are
        // highlighted.
        for (Float value : barValues) {
            BarEntry barEntry = new BarEntry(i, value.floatValue());
            barColors[i] = this.colors[0];
            if (value.floatValue() == maxValue) {
                barColors[i] = this.colors[1];
            }
            entries.add(barEntry);
            i++;
        }
        et barDataSet = new et(entries, "---");
        barDataSet.c(-1);
        barDataSet.a(new PercentValueFormatter());
        barDataSet.u();
        barDataSet.a(this.textSize);
        (new int[1])[0] = this.colors[1];
        barDataSet.a(barColors);
        new el().a = "-----";
        es barData = new es(barDataSet);
        chart.setDescription(null);
        chart.setData(barData);
        chart.setBorderColor(0);
        chart.c(2000);
        chart.setDrawGridBackground(false);
        chart.setFitBars(true);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawValueAboveBar(false);
        er axisLeft = chart.getAxisLeft();
        axisLeft.a(false);
        axisLeft.c();
        axisLeft.a();
        axisLeft.y();
        // The left axis receives half the smallest value and 1.1 times the largest; with the
        // defaults, that is 2.5 and 78.1.
        axisLeft.a(minValue * 0.5f);
        axisLeft.b(maxValue * 1.1f);
        axisLeft.b(-16711936);
        axisLeft.d(this.valueTextSize);
        // Left-axis labels show rounded percentages with a " %" suffix.
        axisLeft.a(new PercentSuffixFormatter());
        axisLeft.k();
        chart.getAxisRight().b(false);
        eq xAxis = chart.getXAxis();
        xAxis.b(true);
        xAxis.O = eq.a.b;
        xAxis.d(this.valueTextSize);
        xAxis.a(true);
        xAxis.b(this.colors[0]);
        xAxis.c();
        xAxis.a();
        xAxis.b_3 = this.colors[0];
        xAxis.k();
        xAxis.i();
        xAxis.c(0.0f);
        chart.setExtraBottomOffset(5.0f);
        // X labels are looked up in axisLabels by bar index, so axisLabels must hold one label per
        // bar.
        xAxis.a(new LabelAxisFormatter());
        chart.getLegend().b(false);
        chart.setHardwareAccelerationEnabled(false);
        chart.h();
        chart.invalidate();
    }

    public final void loadCombinedData(Context context) {
        String[] Ex;

        String str = GameStatsStore.getInstance2(context).getLastMatchPoints();
        String.format("getLastMatchPointsEx:: str=%s", str);
        if (str != null && !str.isEmpty()) {
            // Each match is separated by '-' and holds two comma-separated numbers. For example,
            // "3,1-0,2-5,4" yields three matches. A null or empty string gives no matches.
            Ex = str.split("-");
        } else {
            Ex = new String[0];
        }
        String.format("loadCombinedData: %s", (Object[]) Ex);
        // The three lists are cleared first, so repeated calls rebuild them instead of appending.
        this.lineEntries.clear();
        this.barEntries.clear();
        this.cumulativeEntries.clear();
        int max_points = 0;
        float sum_points = 0.0F;
        int count_games = 0;
        for (int i = 0; i < Ex.length; i++) {
            String.format("loadCombinedData: buff[%d]=%s", i, Ex[i]);
            float lineValue = Float.parseFloat(Ex[i].split(",")[0]);
            this.lineEntries.add(new Entry((float) i + 0.5f, lineValue));
            float barValue = Float.parseFloat(Ex[i].split(",")[1]);
            this.barEntries.add(new BarEntry((float) i + 0.5f, barValue));
            // Only matches where both numbers are positive count toward the running average of the
            // first number.
            if (lineValue > 0.0f && barValue > 0.0f) {
                sum_points += lineValue;
                count_games++;
            }
            // This adds the average of the counted first values so far. Before any match is
            // counted, it is 0/0, which gives NaN. For "3,1-0,2-5,4" the averages are 3, 3 and 4.
            this.cumulativeEntries.add(new BarEntry((float) i + 0.5f, sum_points / (float) count_games));

            // Both numbers are parsed again as int here, so they must be whole numbers, or
            // NumberFormatException is thrown.
            for (int j = 0; j < 2; j++) {
                int points = Integer.parseInt(Ex[i].split(",")[j]);
                if (max_points < points)
                    max_points = points;
            }
        }
        String.format("loadCombinedData: %d, %s, %s", max_points, this.barEntries, this.cumulativeEntries);
    }
}
