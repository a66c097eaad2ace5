package com.github.mikephil.charting.charts;

/**
 * Stand-in for MPAndroidChart's ScatterChart: only its shape names are called (scatter points are
 * drawn by CombinedChart).
 */
public final class ScatterChart {
    private ScatterChart() {
    }

    /** The shape drawn on each scatter point when the set has no shape renderer. */
    public enum ScatterShape { CIRCLE }
}
