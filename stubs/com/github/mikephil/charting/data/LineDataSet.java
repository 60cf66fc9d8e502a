package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.er;
import unnamed.fq;

// Stand-in for the chart library (MPAndroidChart, not served here): a line data set: its points and label, line colour
// (b), width (w), circle colours (t) and radius (u), fill colour (h), mode (a_6), whether values are
// drawn (u()), value text size and colour, value formatter and the axis it is drawn against (e).
public class LineDataSet {
    public enum a { c }

    public final List<Entry> entries;
    public final String label;
    public int color, fillColor, textColor;
    public float w, u, textSize;
    public List<Integer> t = new ArrayList<>();
    public a a_6;
    public boolean drawValues;
    public fq formatter;
    public er.a axis = er.a.a;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void b(int color) {
        this.color = color;
    }

    public void h(int fillColor) {
        this.fillColor = fillColor;
    }

    public void c(int textColor) {
        this.textColor = textColor;
    }

    public void a(float textSize) {
        this.textSize = textSize;
    }

    public void a(fq formatter) {
        this.formatter = formatter;
    }

    public void u() {
        this.drawValues = true;
    }

    public void e(er.a axis) {
        this.axis = axis;
    }
}
