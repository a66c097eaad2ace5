package com.github.mikephil.charting.data;

import java.util.Arrays;

/** Stand-in for MPAndroidChart's ScatterData: the scatter sets of a chart. */
public class ScatterData extends ChartData<ScatterDataSet> {
    public ScatterData(ScatterDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
