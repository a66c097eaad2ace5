/*
 * Reminder repeat kinds with a string each. WEEKLY and MONTHLY return mixed-case "Weekly" and
 * "Monthly"; the others match their constant names.
 */
package in.ralnolin.lovecyclesfree.enums;

public enum ReminderRecurringEnum
{
    NEVER("NEVER"),
    DAILY("DAILY"),
    WEEKLY("Weekly"),
    MONTHLY("Monthly"),
    YEARLY("YEARLY");

    private final String mReminderRecurringType;

    ReminderRecurringEnum(String RecurringType)
    {
        this.mReminderRecurringType = RecurringType;
    }

    public String getReminderRecurringType()
    {
        return mReminderRecurringType;
    }

}
