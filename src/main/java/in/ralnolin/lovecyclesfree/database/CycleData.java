package in.ralnolin.lovecyclesfree.database;

/** One CycleTable1 row as DatabaseOperations reads it: the account, the start and end dates and their sync states. */
public class CycleData
{
    private String userEmailID, startDate, startDateSyncStatus, endDate, endDateSyncStatus;

    public void setUserEmailID(String userEmailID) { this.userEmailID = userEmailID; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public void setStartDateSyncStatus(String startDateSyncStatus) { this.startDateSyncStatus = startDateSyncStatus; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public void setEndDateSyncStatus(String endDateSyncStatus) { this.endDateSyncStatus = endDateSyncStatus; }
}
