package com.github.mikephil.charting.data;

// Stand-in for the chart library (MPAndroidChart, not served here): a bar at x of height y.
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
