package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the chart library (MPAndroidChart, not served here): the lines' data, a(set) adds a data set.
public class LineData {
    public final List<LineDataSet> dataSets = new ArrayList<>();

    public void a(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }
}
