/*
 * Wraps the item list that ChartStyles.createScatterDataSet reads; getItems returns that same
 * list.
 */
package chart;

import java.util.ArrayList;

public class DataList {
    ArrayList items;

    public DataList(ArrayList items) {
        this.items = items;
    }

    public ArrayList getItems() {
        return this.items;
    }
}
