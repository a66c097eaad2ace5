package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart's ChartData: the data sets that one kind of chart draws. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets;

    protected ChartData(List<? extends T> dataSets) {
        this.dataSets = new ArrayList<T>(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Gives every set of this data the same formatter for its values. */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }
}
