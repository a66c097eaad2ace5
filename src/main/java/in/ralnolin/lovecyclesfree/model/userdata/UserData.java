/*
 * Holds cycle and pregnancy state for a user: three cycle stage ints, lists of start and end
 * dates, pregnancy end dates held as Long values, pregnancy records, and a map of date lists keyed
 * by string. It does no work itself. Every member is a plain getter or setter over one field, and
 * mapCycleData can be set but has no getter here.
 */
package in.ralnolin.lovecyclesfree.model.userdata;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class UserData implements IDataModel {
    private static final long serialVersionUID = -413006874699912378L;

    /**
     * Int fields start at 0 and reference fields at null, so each getter returns 0 or null until
     * its setter runs.
     */
    private int prvsCycleStage ;

    private int cycleStage ;

    private int nextCycleStage ;

    private List<Date> startDateList ;

    private List<Date> endDateList ;

    private List<Long> pregnancyEndDateList ;

    private List<PregnancyData> pregnancyDataList ;

    private PregnancyData pregnancyDataBasedOnDate ;

    private PregnancyData inProgressPregnancyData ;

    private Map<String , List<Date>> mapCycleData ;

    public int getCycleStage() {
        return cycleStage;
    }

    /**
     * Getters and setters use raw List, so a caller can store a list of any element type with only
     * an unchecked warning; a mismatched element shows up as a ClassCastException only when a
     * caller reads it as Date, Long or PregnancyData.
     */
    public List getEndDateList() {
        return endDateList;
    }

    public PregnancyData getInProgressPregnancyData() {
        return inProgressPregnancyData;
    }

    public int getNextCycleStage() {
        return nextCycleStage;
    }

    public PregnancyData getPregnancyDataBasedOnDate() {
        return pregnancyDataBasedOnDate;
    }

    public List getPregnancyDataList() {
        return pregnancyDataList;
    }

    public List getPregnancyEndDateList() {
        return pregnancyEndDateList;
    }

    public int getPrvsCycleStage() {
        return prvsCycleStage;
    }

    public List getStartDateList() {
        return startDateList;
    }

    public void setCycleStage(int cycleStage) {
        this.cycleStage = cycleStage;
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller show through
     * getEndDateList.
     */
    public void setEndDateList(List endDateList) {
        this.endDateList = endDateList;
    }

    public void setInProgressPregnancyData(PregnancyData inProgressPregnancyData) {
        this.inProgressPregnancyData = inProgressPregnancyData;
    }

    public void setMapCycleData(Map mapCycleData) {
        this.mapCycleData = mapCycleData;
    }

    public void setNextCycleStage(int nextCycleStage) {
        this.nextCycleStage = nextCycleStage;
    }

    public void setPregnancyDataBasedOnDate(PregnancyData pregnancyDataBasedOnDate) {
        this.pregnancyDataBasedOnDate = pregnancyDataBasedOnDate;
    }

    public void setPregnancyDataList(List pregnancyDataList) {
        this.pregnancyDataList = pregnancyDataList;
    }

    public void setPregnancyEndDateList(List pregnancyEndDateList) {
        this.pregnancyEndDateList = pregnancyEndDateList;
    }

    public void setPrvsCycleStage(int prvsCycleStage) {
        this.prvsCycleStage = prvsCycleStage;
    }

    public void setStartDateList(List startDateList) {
        this.startDateList = startDateList;
    }
}
