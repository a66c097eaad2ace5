/*
 * Holds one user's entries for one date, keyed by the user e-mail id and a date string, and is
 * filled through setters. Each kind of entry (love, pill, weight, temperature, note, symptom,
 * mood, flow strength) has a data value, a server id and a sync status, so each kind can be
 * tracked against the server on its own.
 */
package in.ralnolin.lovecyclesfree.database;

/** One NotesTable1 row, or the part of it one kind of day entry holds, as DatabaseOperations reads it. */
public class NotesData
{
    /**
     * Text fields start as null, and a reader that fills only one kind of entry leaves the others
     * null. For example, an object holding just the mood part has a null weightData, noteData and
     * so on.
     */
    private String userEmailID, date, loveServerID, loveSyncStatus, pillServerID, pillSyncStatus,
            weightData, weightServerID, weightSyncStatus, tempData, tempServerID,
            tempSyncStatus, noteData, noteServerID, noteSyncStatus, symptomData,
            symptomServerID, symptomSyncStatus, moodData, moodServerID, moodSyncStatus,
            flowStrengthServerID, flowStrengthSyncStatus;
    /**
     * Love, pill and flow strength data are ints, while the other data values are strings. An int
     * that is never set reads 0, and that cannot be told apart from a stored 0.
     */
    private int loveData, pillData, flowStrength;

    /**
     * Each setter stores its argument as given, with no check, so null and empty strings pass
     * through unchanged.
     */
    public void setUserEmailID(String userEmailID) { this.userEmailID = userEmailID; }
    public void setDate(String date) { this.date = date; }
    public void setLoveData(int loveData) { this.loveData = loveData; }
    public void setLoveServerID(String loveServerID) { this.loveServerID = loveServerID; }
    public void setLoveSyncStatus(String loveSyncStatus) { this.loveSyncStatus = loveSyncStatus; }
    public void setPillData(int pillData) { this.pillData = pillData; }
    public void setPillServerID(String pillServerID) { this.pillServerID = pillServerID; }
    public void setPillSyncStatus(String pillSyncStatus) { this.pillSyncStatus = pillSyncStatus; }
    public void setWeightData(String weightData) { this.weightData = weightData; }
    public void setWeightServerID(String weightServerID) { this.weightServerID = weightServerID; }
    public void setWeightSyncStatus(String weightSyncStatus) { this.weightSyncStatus = weightSyncStatus; }
    public void setTempData(String tempData) { this.tempData = tempData; }
    public void setTempServerID(String tempServerID) { this.tempServerID = tempServerID; }
    public void setTempSyncStatus(String tempSyncStatus) { this.tempSyncStatus = tempSyncStatus; }
    public void setNoteData(String noteData) { this.noteData = noteData; }
    public void setNoteServerID(String noteServerID) { this.noteServerID = noteServerID; }
    public void setNoteSyncStatus(String noteSyncStatus) { this.noteSyncStatus = noteSyncStatus; }
    public void setSymptomData(String symptomData) { this.symptomData = symptomData; }
    public void setSymptomServerID(String symptomServerID) { this.symptomServerID = symptomServerID; }
    public void setSymptomSyncStatus(String symptomSyncStatus) { this.symptomSyncStatus = symptomSyncStatus; }
    public void setMoodData(String moodData) { this.moodData = moodData; }
    public void setMoodServerID(String moodServerID) { this.moodServerID = moodServerID; }
    public void setMoodSyncStatus(String moodSyncStatus) { this.moodSyncStatus = moodSyncStatus; }
    /**
     * Flow strength pairs an int value with string server id and sync status fields, like love and
     * pill.
     */
    public void setFlowStrength(int flowStrength) { this.flowStrength = flowStrength; }
    public void setFlowStrengthServerID(String flowStrengthServerID) { this.flowStrengthServerID = flowStrengthServerID; }
    public void setFlowStrengthSyncStatus(String flowStrengthSyncStatus) { this.flowStrengthSyncStatus = flowStrengthSyncStatus; }
}
