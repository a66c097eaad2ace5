package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's CombinedData: the bars, lines and scatter points that one
 * CombinedChart draws, in that order.
 */
public class CombinedData {
    private BarData barData;
    private LineData lineData;
    private ScatterData scatterData;

    public void setData(BarData data) {
        barData = data;
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(ScatterData data) {
        scatterData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    public ScatterData getScatterData() {
        return scatterData;
    }
}
