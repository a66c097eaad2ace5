/*
 * Holds one reminder's data: owner email, id, title, description, date and time as strings, repeat
 * setting, status, tag, alarm id, device calendar id and next pop-up time. The full constructor
 * fills every field at once, and the getters then read them back. No setters exist, so a value
 * changes only by building a new instance. Being Serializable, the object can pass through Java
 * serialization.
 */
package in.ralnolin.lovecyclesfree.model;

import android.text.TextUtils;

import java.io.Serializable;

public class Reminder implements Serializable {
    private String mEmailId;
    private int mId;
    private String mTitle;
    private String mDescription;
    private String mReminderDate;
    private String mReminderTime;
    private String mRepeat;
    private int mReminderAlarmId;
    private String mStatus;
    /**
     * This field stays null unless the constructor receives a non-empty calendar id, so "no
     * calendar entry" is always null and never an empty string.
     */
    private String mReminderDeviceCalId = null;
    private String mReminderNextPopUpTime;

    private String mTag;

    public Reminder() {}

    public Reminder(String mEmailId, int mId, String mTitle, String mDescription, String mReminderDate, String mReminderTime, String mRepeat, String mStatus, String mTag, String mReminderDeviceCalId, int mReminderAlarmId, String mReminderNextPopUpTime) {
        this.mEmailId = mEmailId;
        this.mId = mId;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
        this.mReminderDate = mReminderDate;
        this.mReminderTime = mReminderTime;
        this.mRepeat = mRepeat;
        this.mStatus = mStatus;
        this.mTag = mTag;
        this.mReminderNextPopUpTime = mReminderNextPopUpTime;
        // TextUtils.isEmpty treats both null and "" as empty. For example, passing "" leaves the
        // field null, while "42" is stored.
        if (!TextUtils.isEmpty(mReminderDeviceCalId))
            this.mReminderDeviceCalId = mReminderDeviceCalId;
        this.mReminderAlarmId = mReminderAlarmId;
    }

    public int getId() {
        return mId;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getReminderDate() {
        return mReminderDate;
    }

    public String getReminderTime() {
        return mReminderTime;
    }

    public String getRepeat() {
        return mRepeat;
    }

    public int getReminderAlarmId() {
        return mReminderAlarmId;
    }

    public String getReminderDeviceCalId() {
        return mReminderDeviceCalId;
    }

    public String getReminderNextPopUpTime() {
        return mReminderNextPopUpTime;
    }
}
