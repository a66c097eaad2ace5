/*
 * Holds one bar series for a chart. It keeps the entry values, a single bar colour and a list of
 * per-value text colours, all set at construction and returned as given.
 */
package chart;

import java.util.ArrayList;

public class BarSeries {
    private final ArrayList values;
    private final int color;
    private final ArrayList valueColors;

    public BarSeries(ArrayList values, int color, ArrayList valueColors) {
        this.values = values;
        this.color = color;
        this.valueColors = valueColors;
    }

    public int getColor() {
        return color;
    }

    public ArrayList getValues() {
        return values;
    }

    public ArrayList getValueColors() {
        return valueColors;
    }
}
