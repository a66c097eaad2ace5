/*
 * Carries one user's settings as fields that are set one by one. These cover the user type, the
 * reminder texts and times, alert on/off values, the pill day range, the device calendar that
 * events go to, a touched value for each cycle alert, and time stamps for each kind of data. The
 * types follow the kind of value: strings for text and times, ints for flags, durations and the
 * calendar id, and longs for time stamps. A field the reading code does not set keeps Java's
 * default of null, 0 or 0L.
 */
package in.ralnolin.lovecyclesfree.database;

/** Part of one SettingsTable row (its user type, reminders, reminder touched flags or time stamps), as DatabaseOperations reads it. */
public class SettingsData
{
    /**
     * Reminder times are held as strings, so their format is whatever the stored row holds. The
     * device calendar account name and type go with deviceCalID to name one calendar;
     * CalendarListAdapter saves all three together.
     */
    private String userEmailID, userType, reminderTitleText, nextCycleEditText, safeEditText,
            unsafeEditText, fertileEditText, PMSEditText, delayEditText, cycleReminderTime,
            pillEditText, pillReminderTime, deviceCalAccountName, deviceCalAccountType;
    /**
     * Alert and touched values are ints rather than booleans, so an unset one reads 0, the same as
     * a stored 0. pillStartDuration and pillEndDuration bound the pill day range.
     */
    private int nextCycleAlert, safeCycleAlert, unsafeCycleAlert, fertileCycleAlert, PMSCycleAlert,
            delayCycleAlert, pillReminderAlert, pillStartDuration, pillEndDuration, deviceCalID,
            nextCycleAlertTouched, safeCycleAlertTouched, unsafeCycleAlertTouched,
            fertileCycleAlertTouched, PMSCycleAlertTouched, delayCycleAlertTouched;
    /**
     * There is one time stamp per kind of day data (cycle, love, pill, weight, temperature, note,
     * mood, symptom, flow strength), plus last sync, user type, settings and user credit. None of
     * them is converted here.
     */
    private long lastSyncTS, userTypeTS, settingsTS, cycleTS, loveTS, pillTS, weightTS,
            temperatureTS, noteTS, moodTS, symptomTS, flowStrengthTS, userCreditTS;

    /**
     * Setters copy their argument into the field with no check, so null strings pass through.
     */
    public void setUserEmailID(String userEmailID) { this.userEmailID = userEmailID; }
    public void setUserType(String userType) { this.userType = userType; }
    public void setReminderTitleText(String reminderTitleText) { this.reminderTitleText = reminderTitleText; }
    public void setNextCycleEditText(String nextCycleEditText) { this.nextCycleEditText = nextCycleEditText; }
    public void setSafeEditText(String safeEditText) { this.safeEditText = safeEditText; }
    public void setUnsafeEditText(String unsafeEditText) { this.unsafeEditText = unsafeEditText; }
    public void setFertileEditText(String fertileEditText) { this.fertileEditText = fertileEditText; }
    public void setPMSEditText(String PMSEditText) { this.PMSEditText = PMSEditText; }
    public void setDelayEditText(String delayEditText) { this.delayEditText = delayEditText; }
    public void setCycleReminderTime(String cycleReminderTime) { this.cycleReminderTime = cycleReminderTime; }
    public void setNextCycleAlert(int nextCycleAlert) { this.nextCycleAlert = nextCycleAlert; }
    public void setSafeCycleAlert(int safeCycleAlert) { this.safeCycleAlert = safeCycleAlert; }
    public void setUnsafeCycleAlert(int unsafeCycleAlert) { this.unsafeCycleAlert = unsafeCycleAlert; }
    public void setFertileCycleAlert(int fertileCycleAlert) { this.fertileCycleAlert = fertileCycleAlert; }
    public void setPMSCycleAlert(int PMSCycleAlert) { this.PMSCycleAlert = PMSCycleAlert; }
    public void setDelayCycleAlert(int delayCycleAlert) { this.delayCycleAlert = delayCycleAlert; }
    public void setPillEditText(String pillEditText) { this.pillEditText = pillEditText; }
    public void setPillReminderTime(String pillReminderTime) { this.pillReminderTime = pillReminderTime; }
    public void setPillReminderAlert(int pillReminderAlert) { this.pillReminderAlert = pillReminderAlert; }
    public void setPillStartDuration(int pillStartDuration) { this.pillStartDuration = pillStartDuration; }
    public void setPillEndDuration(int pillEndDuration) { this.pillEndDuration = pillEndDuration; }
    public void setDeviceCalID(int deviceCalID) { this.deviceCalID = deviceCalID; }
    public void setDeviceCalAccountName(String deviceCalAccountName) { this.deviceCalAccountName = deviceCalAccountName; }
    public void setDeviceCalAccountType(String deviceCalAccountType) { this.deviceCalAccountType = deviceCalAccountType; }
    public void setNextCycleAlertTouched(int nextCycleAlertTouched) { this.nextCycleAlertTouched = nextCycleAlertTouched; }
    public void setSafeCycleAlertTouched(int safeCycleAlertTouched) { this.safeCycleAlertTouched = safeCycleAlertTouched; }
    public void setUnsafeCycleAlertTouched(int unsafeCycleAlertTouched) { this.unsafeCycleAlertTouched = unsafeCycleAlertTouched; }
    public void setFertileCycleAlertTouched(int fertileCycleAlertTouched) { this.fertileCycleAlertTouched = fertileCycleAlertTouched; }
    public void setPMSCycleAlertTouched(int PMSCycleAlertTouched) { this.PMSCycleAlertTouched = PMSCycleAlertTouched; }
    public void setDelayCycleAlertTouched(int delayCycleAlertTouched) { this.delayCycleAlertTouched = delayCycleAlertTouched; }
    public void setLastSyncTS(long lastSyncTS) { this.lastSyncTS = lastSyncTS; }
    public void setUserTypeTS(long userTypeTS) { this.userTypeTS = userTypeTS; }
    public void setSettingsTS(long settingsTS) { this.settingsTS = settingsTS; }
    public void setCycleTS(long cycleTS) { this.cycleTS = cycleTS; }
    public void setLoveTS(long loveTS) { this.loveTS = loveTS; }
    public void setPillTS(long pillTS) { this.pillTS = pillTS; }
    public void setWeightTS(long weightTS) { this.weightTS = weightTS; }
    public void setTemperatureTS(long temperatureTS) { this.temperatureTS = temperatureTS; }
    public void setNoteTS(long noteTS) { this.noteTS = noteTS; }
    public void setMoodTS(long moodTS) { this.moodTS = moodTS; }
    public void setSymptomTS(long symptomTS) { this.symptomTS = symptomTS; }
    public void setFlowStrengthTS(long flowStrengthTS) { this.flowStrengthTS = flowStrengthTS; }
    public void setUserCreditTS(long userCreditTS) { this.userCreditTS = userCreditTS; }
}
