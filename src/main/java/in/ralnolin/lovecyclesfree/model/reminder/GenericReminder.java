/*
 * Represents a free-form reminder with an email id, title, description, date, time, repeat rule,
 * status, tag, device calendar id, alarm id and next pop-up time. Gson fills it through the no-arg
 * constructor from snake_case keys, while the twelve-argument constructor builds one directly in
 * code. Date, time and next pop-up time stay as raw strings and are not parsed here.
 */
package in.ralnolin.lovecyclesfree.model.reminder;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class GenericReminder implements IDataModel
{
    private static final long serialVersionUID = -3103418867533570855L;

    @SerializedName("id")
    private int mId;

    @SerializedName("email_id")
    private String mEmailId;

    /**
     * Under a Gson instance that excludes unexposed fields, only the title, description, date,
     * time, repeat and tag are read or written; id, email, status, calendar id, alarm id and next
     * pop-up time are left out.
     */
    @Expose
    @SerializedName("reminder_title")
    private String mTitle;

    @Expose
    @SerializedName("reminder_desc")
    private String mDescription;

    @Expose
    @SerializedName("reminder_date")
    private String mReminderDate;

    @Expose
    @SerializedName("reminder_time")
    private String mReminderTime;

    @SerializedName("status")
    private String mStatus;

    @Expose
    @SerializedName("repeat")
    private String mRepeat;

    @Expose
    @SerializedName("reminder_tag")
    private String mTag;

    @SerializedName("device_cal_id")
    private String mReminderDeviceCalId = null;

    @SerializedName("alarm_id")
    private int mReminderAlarmId;

    @SerializedName("reminder_next_popup_time")
    private String mReminderNextPopUpTime;

    public GenericReminder()
    {

    }

    public String getDescription() {
        return mDescription;
    }

    public int getId() {
        return mId;
    }

    public int getReminderAlarmId() {
        return mReminderAlarmId;
    }

    public String getReminderDate() {
        return mReminderDate;
    }

    public String getReminderDeviceCalId() {
        return mReminderDeviceCalId;
    }

    public String getReminderNextPopUpTime() {
        return mReminderNextPopUpTime;
    }

    public String getReminderTime() {
        return mReminderTime;
    }

    public String getRepeat() {
        return mRepeat;
    }

    public GenericReminder(String emailId, int id, String Title, String description, String reminderDate, String reminderTime, String repeat, String status, String tag, String reminderDeviceCalId, int reminderAlarmId, String mTPAReminderNextPopUpTime)
    {
        this.mEmailId = emailId;
        this.mId = id;
        this.mTitle = Title;
        this.mDescription = description;
        this.mReminderDate = reminderDate;
        this.mReminderTime = reminderTime;
        this.mRepeat = repeat;
        this.mStatus = status;
        this.mTag = tag;
        this.mReminderNextPopUpTime = mTPAReminderNextPopUpTime;
        // The full constructor turns an empty calendar id into null here, so objects built this
        // way never hold "" in this field.
        if(!TextUtils.isEmpty(reminderDeviceCalId))
        {
            mReminderDeviceCalId = reminderDeviceCalId;
        }
        this.mReminderAlarmId = reminderAlarmId;
    }

    // The names the reminder schedulers use for the members above.
    public int getAlarmId() {
        // Returns the same value as getReminderAlarmId, which is 0 when the alarm id was never
        // set.
        return getReminderAlarmId();
    }

    public int getReminderId() {
        return getId();
    }
}
