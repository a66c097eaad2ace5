/*
 * Mutable snapshot of one cycle's figures, set and read through plain accessors. It holds the
 * start date and phase as strings, plus day counts, the ovulation day, the fertile window, a cycle
 * count and predicted days. getUserLocation is a second name for the symptom summary field.
 */
package in.ralnolin.lovecyclesfree.model;

public class CycleSummary {
    /**
     * Kept as a String; this class neither parses nor checks the date format.
     */
    private String startDate;
    /**
     * Every int field here starts at 0 and every String at null, so a summary read before its
     * setters run reports zeros and nulls rather than failing.
     */
    private int cycleDays;
    private int periodDays;
    private String phase;
    private int ovulationDay;
    private int fertileWindow;
    private String symptomSummary;
    private String notes;
    private int cycleCount;
    private int predictedDays;

    public int getCycleCount() {
        return cycleCount;
    }

    public int getFertileWindow() {
        return fertileWindow;
    }
    public int getPredictedDays() {
        return predictedDays;
    }
    public String getPhase() {
        return phase;
    }
    public int getPeriodDays() {
        return periodDays;
    }
    public int getOvulationDay() {
        return ovulationDay;
    }
    public String getStartDate() {
        return startDate;
    }
    public String getSymptomSummary() {
        return symptomSummary;
    }
    public int getCycleDays() {
        return cycleDays;
    }
    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }
    public void setFertileWindow(int fertileWindow) {
        this.fertileWindow = fertileWindow;
    }
    public void setPredictedDays(int predictedDays) {
        this.predictedDays = predictedDays;
    }
    public void setPhase(String phase) {
        this.phase = phase;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    public void setPeriodDays(int periodDays) {
        this.periodDays = periodDays;
    }
    public void setOvulationDay(int ovulationDay) {
        this.ovulationDay = ovulationDay;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Writing this also changes what getUserLocation returns, since both use the same field.
     */
    public void setSymptomSummary(String symptomSummary) {
        this.symptomSummary = symptomSummary;
    }

    public void setCycleDays(int cycleDays) {
        this.cycleDays = cycleDays;
    }

    /**
     * The account's location is kept in symptomSummary (see CycleTracker.loadUserSettings).
     */
    public String getUserLocation() {
        return symptomSummary;
    }
}
