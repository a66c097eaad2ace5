package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart's BarDataSet: one bar per entry, in the set's colour. */
public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List entries, String label) {
        super(entries, label);
    }
}
