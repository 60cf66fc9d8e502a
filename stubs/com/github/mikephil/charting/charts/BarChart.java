/*
 * Leaves its setters empty; the library's restyle the drawn bars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.es;

// Stand-in for the chart library (MPAndroidChart, not served here): a bar chart view (see Chart).
public class BarChart extends Chart<es> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void q() {
    }

    public void h() {
    }

    public void setBorderColor(int color) {
    }

    public void setFitBars(boolean fit) {
    }

    public void setDrawValueAboveBar(boolean above) {
    }

    public void setExtraBottomOffset(float offset) {
    }
}
