package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's BarEntry: a bar at x reaching up to y. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
