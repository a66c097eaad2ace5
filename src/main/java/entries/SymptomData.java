package entries;

/**
 * The symptoms of one day: the stored text (keys joined by "_"), its keys, and whether they are
 * predicted rather than logged.
 */
public class SymptomData {
    private String dayData;
    private String[] entries;
    private boolean predicted;

    public void setDayData(String dayData) {
        this.dayData = dayData;
    }

    public String getSavedSymptomData() {
        return dayData;
    }

    public void setEntries(String[] entries) {
        this.entries = entries;
    }

    public String[] getSymptomArray() {
        return entries;
    }

    public void setPredicted(boolean predicted) {
        this.predicted = predicted;
    }

    public boolean isPredicted() {
        return predicted;
    }
}
