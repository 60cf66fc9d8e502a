package com.github.mikephil.charting.utils;

import android.graphics.Color;

// Stand-in for the chart library (MPAndroidChart, not served here): a(String) reads a colour such as "#AAAAAA".
public class ColorTemplate {
    public static int a(String color) {
        return Color.parseColor(color);
    }
}
