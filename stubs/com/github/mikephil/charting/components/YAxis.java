package com.github.mikephil.charting.components;

// Stand-in for the chart library (MPAndroidChart, not served here): a Y axis, as unnamed.er holds it.
public class YAxis extends unnamed.er {
}
