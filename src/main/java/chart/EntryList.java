/*
 * Wraps the entry list that ChartStyles passes to each LineDataSet it builds; getEntries returns
 * that same list.
 */
package chart;

import java.util.ArrayList;

public class EntryList {
    private final ArrayList entries;

    public EntryList(ArrayList entryList) {
        this.entries = entryList;
    }

    public ArrayList getEntries() {
        return this.entries;
    }
}
