/*
 * Builds one page of the statistics screen from the counters in GameStatsStore. forId caches a
 * single static page instance and reuses it while the requested id stays the same. onCreateView
 * inflates the layout and defers all filling to an Action passed to
 * AppUtils.onNotifyInflateComplete. That Action writes three totals, then either loads a native ad
 * and draws the bar, pie, combined charts and two width gauges when at least one match was won or
 * lost, or hides the content sections and shows a no-data panel. A ScoreChart created per view
 * holds the labels, values, colors and entry lists the charts are drawn from.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.application.game.scopa.BaseActivity;
import com.application.game.scopa.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class StatsSlidePageFragment extends Fragment {

    static final String TAG = "eb";

    /**
     * Page id this instance was made for; it stays -1 until forId sets it.
     */
    private int currentId = -1;
    /**
     * Replaced in every onCreateView, so each inflated view gets its own chart state.
     */
    private ScoreChart chartHelper = null;

    public StatsSlidePageFragment()
    {
    }

    /**
     * Returns the cached instance when it was made for the same id; otherwise it replaces the
     * cache. Asking for id 2 after id 1 drops the id-1 instance, and asking for 2 again returns
     * that same object.
     */
    public static StatsSlidePageFragment forId(int id) {
        if (instance == null || instance.currentId != id) {
            instance = new StatsSlidePageFragment();
            instance.currentId = id;
        }
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        String.format(Locale.getDefault(), "onCreateView: currentId=%s", currentId);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        final ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_screen_slide_page, container, false);
        chartHelper = new ScoreChart(getContext());
        AppUtils.onNotifyInflateComplete(root, new Action() {
            @Override
            public void run() {
                // Nothing is filled unless the fragment still has a context and an activity, and
                // that activity, which must be a BaseActivity, is not destroyed.
                if (getContext() != null && getActivity() != null &&
                        !((BaseActivity) getActivity()).isDestroyed()) {
                    final Context context = getContext();

                    int total_hands_counter = GameStatsStore.getInstance2(getContext()).getHandsCounter();
                    int total_matches_won = GameStatsStore.getInstance2(getContext()).getMatchesWonCounter();
                    int total_matches_lost = GameStatsStore.getInstance2(getContext()).getMatchesLostCounter();
                    // Won plus lost decides the branch below; the hands count is shown but does
                    // not take part in that test.
                    int total_matches_counter = total_matches_won + total_matches_lost;

                    TextView tv0 = root.findViewById(R.id.stats_includeitem_0_text);
                    TextView tv1 = root.findViewById(R.id.stats_includeitem_1_text);
                    TextView tv2 = root.findViewById(R.id.stats_includeitem_2_text);

                    tv0.setText(String.format(Locale.getDefault(), "%d", total_hands_counter));
                    tv1.setText(String.format(Locale.getDefault(), "%d", total_matches_won));
                    tv2.setText(String.format(Locale.getDefault(), "%d", total_matches_counter));

                    // At least one finished match: show the ad and every chart. Zero matches takes
                    // the else branch.
                    if (total_matches_counter > 0) {
                        ViewGroup anchor = root.findViewById(R.id.stats_ad_container);
                        // Ad size in dp passed to loadNativeAd. AdLoadListener makes the ad
                        // content inside root visible once an ad loads.
                        int dpWidth = 300;
                        int dpHeight = 200;
                        ((BaseActivity) getActivity()).loadNativeAd(getString(R.string.AdMob_NativeAd), anchor,
                                dpWidth, dpHeight, new AdLoadListener(StatsSlidePageFragment.this, root));

                        // Bars: share of hands won in each scoring category
                        BarChart chartb = root.findViewById(R.id.barChart);
                        // Each chart reads the store again instead of reusing the totals fetched
                        // above.
                        int barWon = GameStatsStore.getInstance2(context).getMatchesWonCounter();
                        int hands = GameStatsStore.getInstance2(context).getHandsCounter();
                        int settebello = GameStatsStore.getInstance2(context).getStats7Bello();
                        int cards = GameStatsStore.getInstance2(context).getStatsCarte();
                        int denari = GameStatsStore.getInstance2(context).getStatsDenari();
                        int primiera = GameStatsStore.getInstance2(context).getStatsPrimiera();
                        int scope = GameStatsStore.getInstance2(context).getStatsScope();
                        chartHelper.axisLabels = new String[]{"7 bello", "Carte", "Denari", "Primiera", "Scope"};
                        // Each category's share of hands as a whole percent. The division is on
                        // ints before the cast, so 7 of 30 hands gives 23.0, not 23.33. hands must
                        // be non-zero, or the integer division throws ArithmeticException.
                        chartHelper.barValues = new ArrayList<>(Arrays.asList(new Float[]{
                                (float) (settebello * 100 / hands),
                                (float) (cards * 100 / hands),
                                (float) (denari * 100 / hands),
                                (float) (primiera * 100 / hands),
                                (float) (scope * 100 / hands)}));
                        String.format("loadBarData: {%d} %d, %d, %d, %d, %d, %d, %s", barWon, hands,
                                settebello, cards, denari, primiera, scope, chartHelper.barValues);
                        chartHelper.drawBars(chartb);

                        // Pie: matches won against matches lost, in percent
                        PieChart chartp = root.findViewById(R.id.pie_chart);
                        int pieWon = GameStatsStore.getInstance2(context).getMatchesWonCounter();
                        int pieLost = GameStatsStore.getInstance2(context).getMatchesLostCounter();
                        chartHelper.pieLabels = new String[]{context.getString(R.string.stats_games_won_text_short),
                                context.getString(R.string.stats_games_loose_text_short)};
                        float[] pieValues = new float[2];
                        // Float division. pieTotal is non-zero as long as the counters are the
                        // ones tested above.
                        float pieTotal = pieWon + pieLost;
                        pieValues[0] = (int) (pieWon * 100.0f / pieTotal);
                        pieValues[1] = (int) (pieLost * 100.0f / pieTotal);
                        chartHelper.pieValues = pieValues;
                        // Both halves are truncated to whole percents, then the second is
                        // recomputed so the pair sums to 100. For example, 2 won and 1 lost give
                        // 66 and 33, corrected to 66 and 34.
                        chartHelper.pieValues[1] = 100.0f - chartHelper.pieValues[0];
                        String.format("drawPie: %s", new ArrayList<>(Arrays.asList(new Float[]{
                                chartHelper.pieValues[0], chartHelper.pieValues[1]})));
                        chartp.setDescription(null);
                        chartp.setRotationEnabled(true);
                        chartp.setUsePercentValues(true);
                        chartp.setHoleRadius(25.0f);
                        chartp.setTransparentCircleAlpha(0);
                        chartp.setCenterTextSize(10.0f);
                        chartp.c(1500);
                        // Called after the chart options above are set and pieLabels and pieValues
                        // are filled.
                        chartHelper.setupPieChart(chartp);

                        CombinedChart chartc = root.findViewById(R.id.combined_chart);
                        // Index 0 labels the line set, 1 the first bar set and 2 the stacked bar
                        // set built below, so the order matters.
                        chartHelper.legendLabels = new String[]{
                                getString(R.string.stats_chart_key_1),
                                getString(R.string.stats_chart_key_2),
                                getString(R.string.stats_chart_key_3)
                        };
                        // Runs before the data sets below are built from chartHelper's
                        // lineEntries, barEntries and cumulativeEntries.
                        chartHelper.loadCombinedData(getContext());
                        new ArrayList<>(Arrays.asList(new Float[]{70.0f, 30.0f}));
                        chartc.getDescription().b(false);
                        chartc.setBackgroundColor(Color.WHITE);
                        chartc.setDrawGridBackground(false);
                        chartc.setDrawBarShadow(false);
                        chartc.setHighlightFullBarEnabled(false);
                        // Touch is off, and pinch, double-tap and scale zoom are also disabled
                        // further down, so the chart stays static.
                        chartc.setTouchEnabled(false);
                        // Bars are drawn first, so the line is painted over them.
                        chartc.setDrawOrder(new CombinedChart.DrawOrder[]{
                                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});

                        Legend legend = chartc.getLegend();
                        legend.j = chartHelper.textSize;
                        legend.d(chartHelper.textSize);
                        legend.v = true;
                        legend.e_2 = Legend.f.c;
                        legend.d_4 = Legend.c.b;
                        legend.f_2 = Legend.d.a;
                        legend.g = false;

                        YAxis axisRight = chartc.getAxisRight();
                        axisRight.a();
                        axisRight.a(0.0f);
                        YAxis axisLeft = chartc.getAxisLeft();
                        axisLeft.a();
                        axisLeft.a(0.0f);

                        XAxis xAxis = chartc.getXAxis();
                        xAxis.O = XAxis.a.c;
                        xAxis.a(0.0f);
                        xAxis.k();
                        xAxis.a(new BlankScoreAxisFormatter(chartHelper));

                        CombinedData combinedData = new CombinedData();

                        // Line part of the combined chart
                        ArrayList<Entry> lineEntries = chartHelper.lineEntries;
                        LineData lineData = new LineData();
                        LineDataSet lineDataSet = new LineDataSet(lineEntries, chartHelper.legendLabels[0]);
                        lineDataSet.b(chartHelper.colors[1]);
                        lineDataSet.w = Utils.a(2.5f);
                        int circleColor = chartHelper.colors[1];
                        if (lineDataSet.t == null) {
                            lineDataSet.t = new ArrayList<>();
                        }
                        lineDataSet.t.clear();
                        lineDataSet.t.add(circleColor);
                        lineDataSet.u = Utils.a(5.0f);
                        lineDataSet.h(Color.rgb(240, 238, 70));
                        lineDataSet.a_6 = LineDataSet.a.c;
                        lineDataSet.u();
                        lineDataSet.a(chartHelper.textSize);
                        lineDataSet.c(Color.rgb(240, 238, 70));
                        lineDataSet.a(chartHelper.new PercentValueFormatter());
                        lineDataSet.e(YAxis.a.a);
                        lineData.a(lineDataSet);
                        combinedData.a = lineData;
                        combinedData.a();

                        // Bar part of the combined chart
                        BarDataSet firstBarSet = new BarDataSet(chartHelper.barEntries, chartHelper.legendLabels[1]);
                        firstBarSet.b(chartHelper.colors[0]);
                        firstBarSet.c(Color.rgb(60, 220, 78));
                        firstBarSet.a(chartHelper.textSize);
                        firstBarSet.e(YAxis.a.a);
                        firstBarSet.a(chartHelper.new PercentValueFormatter());
                        BarDataSet stackedBarSet = new BarDataSet(chartHelper.cumulativeEntries, chartHelper.legendLabels[2]);
                        stackedBarSet.a = new String[]{"Stack 1", "Stack 2"};
                        stackedBarSet.a(new int[]{ColorTemplate.a("#AAAAAA")});
                        stackedBarSet.c(Color.rgb(61, 165, 255));
                        stackedBarSet.a(chartHelper.textSize);
                        stackedBarSet.e(YAxis.a.a);
                        stackedBarSet.a(chartHelper.new PercentValueFormatter());
                        BarData barData = new BarData(firstBarSet, stackedBarSet);
                        barData.a = 0.4f;
                        barData.a(0.0f);
                        combinedData.k = barData;
                        combinedData.a();

                        combinedData.a(chartHelper.typeface);
                        xAxis.b(combinedData.g() + 0.25f);
                        chartc.getAxisLeft().a(true);
                        chartc.getAxisRight().a(false);
                        chartc.getXAxis().b(false);
                        chartc.setPinchZoom(false);
                        chartc.setDoubleTapToZoomEnabled(false);
                        chartc.setScaleEnabled(false);
                        // Data is attached only after both the line and bar parts are in
                        // combinedData; invalidate then redraws the chart with it.
                        chartc.setData(combinedData);
                        chartc.invalidate();

                        // Gauge: ratio of matches won
                        ImageView hybridBarChart = root.findViewById(R.id.hybridBarChart);
                        ImageView hybridMask = root.findViewById(R.id.hybridMask);
                        TextView hybridText = root.findViewById(R.id.hybridText);
                        int hybridWon = GameStatsStore.getInstance2(context).getMatchesWonCounter();
                        // The float cast makes the ratio fractional: 3 won and 1 lost give 0.75.
                        float hybridRatio = (float) hybridWon
                                / (GameStatsStore.getInstance2(context).getMatchesLostCounter() + hybridWon);
                        // values1 must already hold an element at index 0, because ArrayList.set
                        // does not append.
                        chartHelper.values1.set(0, hybridRatio);
                        String.format("drawHybridBars: %s", chartHelper.values1);
                        // Bar width is the ratio times the mask's width, e.g. 0.75 × 400 px = 300
                        // px. A mask not yet laid out has width 0, which gives a zero-width bar.
                        int hybridWidth = (int) (chartHelper.values1.get(0) * hybridMask.getWidth());
                        String.format("drawHybridBars: view size: %dx%d, mask: %dx%d, new width=%d",
                                hybridBarChart.getLayoutParams().width, hybridBarChart.getLayoutParams().height,
                                hybridMask.getWidth(), hybridMask.getLayoutParams().height, hybridWidth);
                        hybridBarChart.getLayoutParams().width = hybridWidth;
                        // Shows the ratio itself, not a percent, to one decimal: 0.75 displays as
                        // 0.8, with the locale's decimal mark.
                        hybridText.setText(String.format(Locale.getDefault(), "%.1f", chartHelper.values1.get(0)));

                        PieChart pieChartAbortIndex = root.findViewById(R.id.pie_chart_abort_index);
                        // This pie is always hidden on this page.
                        pieChartAbortIndex.setVisibility(View.GONE);

                        // Gauge: percentage of uncompleted matches
                        ImageView uncompletedMatchChart = root.findViewById(R.id.uncompletedMatchChart);
                        ImageView uncompletedMatchMask = root.findViewById(R.id.uncompletedMatchMask);
                        TextView uncompletedMatchText = root.findViewById(R.id.uncompletedMatchText);
                        float uncompletedPercent = GameStatsStore.getInstance2(context).getUncompletedMatchesRate();
                        // The store gives a percent, which is scaled to a 0..1 fraction for the
                        // width. For example, 25 becomes 0.25, which is a 100 px bar on a 400 px
                        // mask.
                        chartHelper.values2.set(0, uncompletedPercent / 100.0f);
                        ArrayList<Float> uncompletedValues = chartHelper.values2;
                        String.format("drawUncompletedMatchBars: %s", uncompletedValues);
                        int uncompletedWidth = (int) (uncompletedValues.get(0) * uncompletedMatchMask.getWidth());
                        String.format("drawUncompletedMatchBars: view size: %dx%d, mask: %dx%d, new width=%d",
                                uncompletedMatchChart.getLayoutParams().width,
                                uncompletedMatchChart.getLayoutParams().height, uncompletedMatchMask.getWidth(),
                                uncompletedMatchMask.getLayoutParams().height, uncompletedWidth);
                        uncompletedMatchChart.getLayoutParams().width = uncompletedWidth;
                        // Converted back to a whole percent by truncation, so 12.5 shows as 12%.
                        uncompletedMatchText.setText(String.format(Locale.getDefault(), "%d%%",
                                (int) (uncompletedValues.get(0) * 100.0f)));
                    } else {
                        /// No matches played! Show the no-data content instead
                        root.findViewById(R.id.stats_slide_page0_content).setVisibility(View.GONE);
                        root.findViewById(R.id.stats_slide_page1_content).setVisibility(View.GONE);
                        root.findViewById(R.id.stats_slide_page2_content).setVisibility(View.GONE);
                        root.findViewById(R.id.stats_slide_page3_content).setVisibility(View.GONE);
                        root.findViewById(R.id.stats_slide_page4_content).setVisibility(View.GONE);
                        root.findViewById(R.id.stats_slide_page5_content).setVisibility(View.GONE);

                        root.findViewById(R.id.stats_header_img);

                        ViewGroup content = root.findViewById(R.id.stats_no_data_content);
                        ViewGroup.LayoutParams params = content.getLayoutParams();
                        // The no-data panel takes 70% of the screen height, e.g. 1344 px on a 1920
                        // px screen. The height is written into its existing layout params before
                        // the panel is made visible.
                        params.height = (int) (AppUtils.getScreenHeight(context) * 0.7);
                        content.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // root is returned straight away; its contents are filled whenever the Action runs.
        return root;
    }

    /**
     * Single cached page behind forId. Because it is static, every caller in the process shares
     * it.
     */
    private static StatsSlidePageFragment instance = null;

}
