package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's CandleEntry: a point whose value is the day's high. */
public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float high) {
        super(x, high);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
