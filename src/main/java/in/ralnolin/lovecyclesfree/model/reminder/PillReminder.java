/*
 * Holds pill reminder settings: a reminder time string, a message, an int alert value, a
 * start-of-intake date string and a pill duration kept as text. The two date getters parse on
 * demand with different patterns, dd-MMM-yyyy HH:mm for the reminder time and yyyy-MM-dd for the
 * intake date. Each falls back to a default Date instead of passing an error to the caller.
 */
package in.ralnolin.lovecyclesfree.model.reminder;

import app.util.CycleAppUtils;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.Date;
import java.util.Locale;

public class PillReminder implements IDataModel
{
    private static final long serialVersionUID = -5136310576630758098L;

    @Expose
    @SerializedName("pill_reminder_time")
    private String pillReminderTimeAsString = CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm",Locale.US).format(CycleAppUtils.eightAmCalendar().getTime());

    @Expose
    @SerializedName("pill_edit_text")
    private String pillEditText = "";

    @Expose
    @SerializedName("pill_reminder_alert")
    private int pillReminderAlert = -1;

    @Expose
    @SerializedName("pill_intake_date")
    private String pillIntakeDateAsString = "";

    @Expose
    @SerializedName("pill_duration")
    private String pillDurationAsString = "21";

    public PillReminder()
    {

    }

    public String getPillDurationAsString() {
        return pillDurationAsString;
    }

    public String getPillEditText() {
        return pillEditText;
    }

    public Date getPillIntakeDate()
    {
        // The default is set before parsing and replaced only on success, so an empty string and a
        // failed parse both return CycleAppUtils.todayMidnight().
        Date pillIntakeDate = CycleAppUtils.todayMidnight();

        try
        {
            if(!TextUtils.isEmpty(pillIntakeDateAsString))
            {
                pillIntakeDate = CycleAppUtils.createDateFormat("yyyy-MM-dd",Locale.US).parse(pillIntakeDateAsString);

            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return pillIntakeDate;
    }

    public int getPillReminderAlert() {
        return pillReminderAlert;
    }

    public Date getPillReminderTimeAsDate()
    {
        // Mirrors CycleReminder: empty text or any exception gives the eightAmCalendar() time.
        Date pillReminderTimeDate ;
        try
        {
            if(!TextUtils.isEmpty(pillReminderTimeAsString))
            {
                pillReminderTimeDate = CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm",Locale.US).parse(pillReminderTimeAsString);

            } else
            {
                pillReminderTimeDate = CycleAppUtils.eightAmCalendar().getTime();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            pillReminderTimeDate = CycleAppUtils.eightAmCalendar().getTime();
        }

        return pillReminderTimeDate;
    }

    public void setPillDurationAsString(String pillDurationAsString) {
        this.pillDurationAsString = pillDurationAsString;
    }

    public void setPillEditText(String pillEditText) {
        this.pillEditText = pillEditText;
    }

    public void setPillIntakeDateAsString(String pillIntakeDateAsString) {
        this.pillIntakeDateAsString = pillIntakeDateAsString;
    }

    public void setPillReminderAlert(int pillReminderAlert) {
        this.pillReminderAlert = pillReminderAlert;
    }

    public void setPillReminderTimeAsString(String pillReminderTimeAsString) {
        this.pillReminderTimeAsString = pillReminderTimeAsString;
    }
}
