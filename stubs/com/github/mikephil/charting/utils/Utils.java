package com.github.mikephil.charting.utils;

// Stand-in for the chart library (MPAndroidChart, not served here): its Utils, as unnamed.if_ holds them.
public class Utils extends unnamed.if_ {
}
