/*
 * Holds one vaginal ring reminder: insert and remove times and an intake date kept as strings in
 * their JSON form, an alert value, two message texts and two alarm ids. The date getters parse
 * those strings on every call. When a string is empty or fails to parse, they return a freshly
 * built default and leave the stored string unchanged. The getters after the setters only forward
 * to the getters above.
 */
package in.ralnolin.lovecyclesfree.model.reminder;

import app.util.CycleAppUtils;

import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.Date;
import java.util.Locale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VaginalRingReminder implements IDataModel {
    private static final long serialVersionUID = 1793756146510750525L;

    @Expose
    @SerializedName("insert_time")
    private String insertTimeAsString ;

    @Expose
    @SerializedName("remove_time")
    private String removeTimeAsString ;

    @Expose
    @SerializedName("intake_date")
    private String intakeDateAsString ;

    /**
     * -1 is the value until an alert setting is given; the setter or JSON can replace it with any
     * int.
     */
    @Expose
    @SerializedName("vaginal_ring_alert")
    private int vaginalRingAlert = -1 ;

    @Expose
    @SerializedName("insert_text")
    private String insertText ;

    @Expose
    @SerializedName("remove_text")
    private String removeText ;

    private int insertAlarmID ;
    private int removeAlarmID ;

    /**
     * Seeds both time strings by formatting the eightAmCalendar time with the same pattern the
     * getters parse, so a new object returns that time from getInsertTime and getRemoveTime;
     * intakeDateAsString stays null.
     */
    public VaginalRingReminder() {
        insertTimeAsString = CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .format(CycleAppUtils.eightAmCalendar().getTime());
        removeTimeAsString = CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .format(CycleAppUtils.eightAmCalendar().getTime());
    }

    public int getInsertAlarmID() {
        return insertAlarmID;
    }

    public String getInsertText() {
        return insertText;
    }

    public Date getInsertTime() {
        // TextUtils.isEmpty treats null and zero length alike, and any parse exception is printed
        // and then dropped, so this method never returns null.
        try {
            if(!TextUtils.isEmpty(insertTimeAsString)) {
                return CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(insertTimeAsString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CycleAppUtils.eightAmCalendar().getTime();
    }

    public String getInsertTimeAsString() {
        return insertTimeAsString;
    }

    public Date getIntakeDate() {
        // The default is set before parsing so that an empty string and a failed parse both end
        // with todayMidnight; the pattern has no time fields, so a parsed value is the start of
        // that day.
        Date date = CycleAppUtils.todayMidnight();
        try {
            if(!TextUtils.isEmpty(intakeDateAsString)) {
                date = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).parse(intakeDateAsString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public String getIntakeDateAsString() {
        return intakeDateAsString;
    }

    public int getRemoveAlarmID() {
        return removeAlarmID;
    }

    public String getRemoveText() {
        return removeText;
    }

    public Date getRemoveTime() {
        // Uses the same empty-or-failed fallback as getInsertTime, computed on each call and never
        // written back into removeTimeAsString.
        try {
            if(!TextUtils.isEmpty(removeTimeAsString)) {
                return CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(removeTimeAsString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CycleAppUtils.eightAmCalendar().getTime();
    }

    public String getRemoveTimeAsString() {
        return removeTimeAsString;
    }

    public int getVaginalRingAlert() {
        return vaginalRingAlert;
    }

    public void setInsertAlarmID(int insertAlarmID) {
        this.insertAlarmID = insertAlarmID;
    }

    public void setInsertText(String insertText) {
        this.insertText = insertText;
    }

    public void setInsertTimeAsString(String insertTimeAsString) {
        this.insertTimeAsString = insertTimeAsString;
    }

    public void setIntakeDateAsString(String intakeDateAsString) {
        this.intakeDateAsString = intakeDateAsString;
    }

    public void setRemoveAlarmID(int removeAlarmID) {
        this.removeAlarmID = removeAlarmID;
    }

    public void setRemoveText(String removeText) {
        this.removeText = removeText;
    }

    public void setRemoveTimeAsString(String removeTimeAsString) {
        this.removeTimeAsString = removeTimeAsString;
    }

    public void setVaginalRingAlert(int vaginalRingAlert) {
        this.vaginalRingAlert = vaginalRingAlert;
    }

    // The names the reminder schedulers use for the members above.
    public int getReminderEnabled() {
        return getVaginalRingAlert();
    }

    /**
     * Reads the same field as getReminderEnabled, so both report -1 until an alert value arrives.
     */
    public int getRingReminderStatus() {
        return getVaginalRingAlert();
    }

    /**
     * Unlike the insert and remove aliases, this one yields a day without a time of day, parsed
     * with the date-only pattern.
     */
    public Date getStartDate() {
        return getIntakeDate();
    }

    public Date getInsertDate() {
        return getInsertTime();
    }

    public Date getRemoveDate() {
        return getRemoveTime();
    }

    public String getInsertMessage() {
        return getInsertText();
    }

    public String getRemoveMessage() {
        return getRemoveText();
    }

    public int getInsertAlarmId() {
        return getInsertAlarmID();
    }

    public int getRemoveAlarmId() {
        return getRemoveAlarmID();
    }
}
