package com.github.mikephil.charting.components;

// Stand-in for the chart library (MPAndroidChart, not served here): the chart's legend, as unnamed.en holds it.
public class Legend extends unnamed.en {
}
