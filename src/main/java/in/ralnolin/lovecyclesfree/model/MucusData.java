/*
 * A day's mucus entry that Gson maps to and from JSON. The note, status and date fields use the
 * JSON keys note, status and date. The unannotated server id, email and Date object fall back to
 * their own field names under Gson's defaults.
 */
package in.ralnolin.lovecyclesfree.model;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.Date;

public class MucusData implements IDataModel {

    @com.google.gson.annotations.SerializedName("note")
    private int mucusNote;

    @com.google.gson.annotations.SerializedName("status")
    private String mucusSyncStatus;

    private String mucusServerId;

    private String emailId;

    @com.google.gson.annotations.SerializedName("date")
    private String date;

    private Date dateObject;

    private static final long serialVersionUID = 4677345949055217847L;

    public String getDate() {
        return date;
    }

    public int getMucusNote() {
        return mucusNote;
    }

    public String getMucusSyncStatus() {
        return mucusSyncStatus;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setMucusNote(int mucusNote) {
        this.mucusNote = mucusNote;
    }

    public void setMucusServerId(String mucusServerId) {
        this.mucusServerId = mucusServerId;
    }

    public void setMucusSyncStatus(String mucusSyncStatus) {
        this.mucusSyncStatus = mucusSyncStatus;
    }

    /**
     * getMucusData and getMucusNote return the same field, as getSyncStatus and getMucusSyncStatus
     * do, so either name reads the same value.
     */
    public int getMucusData() {
        return mucusNote;
    }

    public String getSyncStatus() {
        return mucusSyncStatus;
    }
}
