/*
 * Describes one user-written reminder with its text, tag, time string and a start and end
 * duration. getReminderTimeAsDate turns the stored yyyy-MM-dd HH:mm text into a Date. When that
 * text is empty or does not parse, it falls back to the time from CycleAppUtils.eightAmCalendar().
 * The tag can be set but is never read back in this class.
 */
package in.ralnolin.lovecyclesfree.model.reminder;

import app.util.CycleAppUtils;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.Date;
import java.util.Locale;

public class CustomReminder implements IDataModel
{
    private static final long serialVersionUID = -8851199462161563880L;

    @Expose
    @SerializedName("reminder_tag")
    private String reminderTag;

    @SerializedName("alarm_id")
    private String alarmId;

    @Expose
    @SerializedName("reminder_text")
    private String customReminderText;

    @Expose
    @SerializedName("reminder_time")
    private String reminderTime;

    @SerializedName("id")
    private int id = -1;

    @Expose
    @SerializedName("start_duration")
    private int startDuration = 1;

    @Expose
    @SerializedName("end_duration")
    private int endDuration = 28;

    public CustomReminder()
    {

    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getCustomReminderText() {
        return customReminderText;
    }

    public int getEndDuration() {
        return endDuration;
    }

    public int getId() {
        return id;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public Date getReminderTimeAsDate()
    {
        // The broad catch covers failures other than ParseException as well. The empty case and
        // every failure give the same fallback time.
        Date reminderTimeDate;
        try
        {
            if(!TextUtils.isEmpty(reminderTime))
            {
                reminderTimeDate = CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(reminderTime);

            } else
            {
                reminderTimeDate = CycleAppUtils.eightAmCalendar().getTime();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            reminderTimeDate = CycleAppUtils.eightAmCalendar().getTime();
        }

        return reminderTimeDate;
    }

    public int getStartDuration() {
        return startDuration;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setCustomReminderText(String customReminderText) {
        this.customReminderText = customReminderText;
    }

    public void setEndDuration(int endDuration) {
        this.endDuration = endDuration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReminderTag(String tag) {
        this.reminderTag = tag;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setStartDuration(int startDuration) {
        this.startDuration = startDuration;
    }

    // The names the reminder schedulers use for the members above.
    public int getReminderId() {
        // Delegates to getId, so it returns -1 for a reminder whose id was never set.
        return getId();
    }
}
