package com.github.mikephil.charting.data;

// Stand-in for the chart library (MPAndroidChart, not served here): a pie slice of a value, with the data object it carries.
public class PieEntry extends Entry {
    public final Object data;

    public PieEntry(float value, Object data) {
        super(0, value);
        this.data = data;
    }
}
