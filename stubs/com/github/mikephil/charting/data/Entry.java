package com.github.mikephil.charting.data;

// Stand-in for the chart library (MPAndroidChart, not served here): a chart point (x, y).
public class Entry {
    /**
     * Both coordinates stay fixed here; MPAndroidChart's Entry has setX and setY.
     */
    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
