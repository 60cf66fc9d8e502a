package com.github.mikephil.charting.data;

// Stand-in for the chart library (MPAndroidChart, not served here): the bars' data, as unnamed.es holds it.
public class BarData extends unnamed.es {
    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
