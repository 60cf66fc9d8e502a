package com.github.mikephil.charting.components;

// Stand-in for the chart library (MPAndroidChart, not served here): the X axis, as unnamed.eq holds it.
public class XAxis extends unnamed.eq {
}
