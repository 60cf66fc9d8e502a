package com.github.mikephil.charting.data;

import java.util.List;

// Stand-in for the chart library (MPAndroidChart, not served here): a bar data set, as unnamed.et holds it.
public class BarDataSet extends unnamed.et {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
