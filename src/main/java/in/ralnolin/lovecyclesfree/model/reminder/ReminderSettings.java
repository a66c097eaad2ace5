/*
 * Collects in one settings holder the device calendar choice (id, account name and type), a flag
 * for writing reminders to that calendar, an email id, and the daily, cycle and pill reminder
 * objects. The fields carry no @SerializedName keys. The four accessors at the end return the same
 * values as existing getters under other names.
 */
package in.ralnolin.lovecyclesfree.model.reminder;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ReminderSettings implements IDataModel
{
    /**
     * Defaults to 1 rather than 0, so getDeviceCalId and getCalendarId return 1 before any id is
     * set.
     */
    private int deviceCalID = 1;
    private String DeviceCalAccountName;
    private String DeviceCalAccountType;
    private String reminderSettingsEmailID;
    /**
     * Primitive int flag that is 0 until set; getCalendarSyncStatus returns this same value.
     */
    private int isFlagWriteToDeviceCalendar;

    /**
     * The setters store the references they are given, so a caller that changes a reminder after
     * setting it also changes what this object returns.
     */
    private DailyReminder dailyReminder;
    private CycleReminder cycleReminder;
    private PillReminder pillReminder;

    public ReminderSettings()
    {

    }

    public CycleReminder getCycleReminder() {
        return cycleReminder;
    }

    public DailyReminder getDailyReminder() {
        return dailyReminder;
    }

    public String getDeviceCalAccountName() {
        return DeviceCalAccountName;
    }

    public String getDeviceCalAccountType() {
        return DeviceCalAccountType;
    }

    public int getDeviceCalId() {
        return deviceCalID;
    }

    public int getIsFlagWriteToDeviceCalendar() {
        return isFlagWriteToDeviceCalendar;
    }

    public PillReminder getPillReminder() {
        return pillReminder;
    }

    public void setCycleReminder(CycleReminder cycleReminder) {
        this.cycleReminder = cycleReminder;
    }

    public void setDailyReminder(DailyReminder dailyReminder) {
        this.dailyReminder = dailyReminder;
    }

    public void setDeviceCalAccountName(String deviceCalAccountName) {
        this.DeviceCalAccountName = deviceCalAccountName;
    }

    public void setDeviceCalAccountType(String deviceCalAccountType) {
        this.DeviceCalAccountType = deviceCalAccountType;
    }

    public void setDeviceCalId(int deviceCalId) {
        this.deviceCalID = deviceCalId;
    }

    public void setIsFlagWriteToDeviceCalendar(int isFlagWriteToDeviceCalendar) {
        this.isFlagWriteToDeviceCalendar = isFlagWriteToDeviceCalendar;
    }

    public void setPillReminder(PillReminder pillReminder) {
        this.pillReminder = pillReminder;
    }

    public void setReminderSettingsEmailId(String emailID) {
        this.reminderSettingsEmailID = emailID;
    }

    // The names the reminder schedulers use for the members above.
    public String getAccountName() {
        return getDeviceCalAccountName();
    }

    public String getAccountType() {
        return getDeviceCalAccountType();
    }

    public int getCalendarId() {
        return getDeviceCalId();
    }

    public int getCalendarSyncStatus() {
        return getIsFlagWriteToDeviceCalendar();
    }
}
