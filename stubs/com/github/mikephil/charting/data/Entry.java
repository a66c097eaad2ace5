package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (its v3.0 API is not served): one point of a data set, at
 * x on the horizontal axis and y on the vertical one.
 */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
