package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import unnamed.et;

// Stand-in for the chart library (MPAndroidChart, not served here): the data of a combined chart: its line data (a) and
// bar data (k), a() taking them in, their value typeface, and g() the largest x among their entries.
public class CombinedData {
    public LineData a;
    public BarData k;
    public Typeface typeface;
    private float xMax;

    public void a() {
        xMax = 0;
        if (a != null) {
            for (LineDataSet set : a.dataSets) {
                for (Entry e : set.entries) xMax = Math.max(xMax, e.x);
            }
        }
        if (k != null) {
            for (et set : k.dataSets) {
                for (Entry e : set.entries) xMax = Math.max(xMax, e.x);
            }
        }
    }

    public void a(Typeface typeface) {
        this.typeface = typeface;
    }

    public float g() {
        return xMax;
    }
}
