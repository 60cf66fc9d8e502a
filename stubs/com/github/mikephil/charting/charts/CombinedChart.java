/*
 * Keeps draw order only; shadow and highlight setters are empty, unlike the library's.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

// Stand-in for the chart library (MPAndroidChart, not served here): a view of bars and lines together (see Chart), drawn
// in the given order.
public class CombinedChart extends Chart<CombinedData> {
    public enum DrawOrder { BAR, LINE }

    public DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public void setDrawBarShadow(boolean draw) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }
}
