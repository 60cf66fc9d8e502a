/*
 * Setters ignore their arguments here; in MPAndroidChart they change the drawing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.fh;

// Stand-in for the chart library (MPAndroidChart, not served here): a pie chart view (see Chart).
public class PieChart extends Chart<fh> {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean percent) {
    }

    public void setHoleRadius(float radius) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setCenterTextSize(float size) {
    }
}
