package com.github.mikephil.charting.buffer;

/**
 * Stand-in for MPAndroidChart's ScatterBuffer: the pixel positions of a scatter set's points as
 * x,y pairs; size() is the number of floats filled.
 */
public class ScatterBuffer {
    public final float[] buffer;
    private int index;

    public ScatterBuffer(int points) {
        buffer = new float[points * 2];
    }

    public void add(float x, float y) {
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public int size() {
        return index;
    }
}
