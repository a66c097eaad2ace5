/*
 * Stores the cycle-based reminder settings: one shared reminder time plus seven alert kinds (next
 * cycle, safe, unsafe, fertile, PMS, delay and end of flow). Each kind pairs an int alert value
 * with an editable message string. The time is kept as dd-MMM-yyyy HH:mm text in Locale.US, and
 * getCycleReminderTimeAsDate turns it into a Date, falling back to the eightAmCalendar() time on
 * empty or unparseable text. Every field carries @Expose, so the whole object is kept by a Gson
 * instance that excludes unexposed fields.
 */
package in.ralnolin.lovecyclesfree.model.reminder;

import app.util.CycleAppUtils;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.Date;
import java.util.Locale;

public class CycleReminder implements IDataModel
{
    private static final long serialVersionUID = 8980914783156437398L;

    @Expose
    @SerializedName("cycle_reminder_time")
    private String cycleReminderTimeAsString = CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(CycleAppUtils.eightAmCalendar().getTime());

    @Expose
    @SerializedName("next_cycle_edit_text")
    private String nextCycleEditText = "";

    @Expose
    @SerializedName("safe_edit_text")
    private String safeEditText = "";

    @Expose
    @SerializedName("unsafe_edit_text")
    private String unsafeEditText = "";

    @Expose
    @SerializedName("fertile_edit_text")
    private String fertileEditText = "";

    @Expose
    @SerializedName("PMS_edit_text")
    private String PMSEditText = "";

    @Expose
    @SerializedName("delay_edit_text")
    private String delayEditText = "";

    @Expose
    @SerializedName("end_of_flow_edit_text")
    private String endOfFlowEditText = "";

    @Expose
    @SerializedName("next_cycle_alert")
    private int nextCycleAlert = -1;

    @Expose
    @SerializedName("safe_cycle_alert")
    private int safeCycleAlert = -1;

    @Expose
    @SerializedName("unsafe_cycle_alert")
    private int unsafeCycleAlert = -1;

    @Expose
    @SerializedName("fertile_cycle_alert")
    private int fertileCycleAlert = -1;

    @Expose
    @SerializedName("PMS_cycle_alert")
    private int PMSCycleAlert = -1;

    @Expose
    @SerializedName("delay_cycle_alert")
    private int delayCycleAlert = -1;

    @Expose
    @SerializedName("is_end_of_flow_alert")
    private int isEndOfFlowAlert = -1;

    public void setSafeCycleAlert(int safeCycleAlert) {
        this.safeCycleAlert = safeCycleAlert;
    }

    public void setSafeEditText(String safeEditText) {
        this.safeEditText = safeEditText;
    }

    public void setUnsafeCycleAlert(int unsafeCycleAlert) {
        this.unsafeCycleAlert = unsafeCycleAlert;
    }

    public void setUnsafeEditText(String unsafeEditText) {
        this.unsafeEditText = unsafeEditText;
    }

    public Date getCycleReminderTimeAsDate()
    {
        // Text in another pattern, such as the yyyy-MM-dd HH:mm form that DailyReminder uses,
        // fails here and yields the fallback time instead of an error.
        Date cycleReminderTimeDate;
        try
        {
            if(!TextUtils.isEmpty(cycleReminderTimeAsString))
            {
                cycleReminderTimeDate = CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).parse(cycleReminderTimeAsString);

            } else
            {
                cycleReminderTimeDate = CycleAppUtils.eightAmCalendar().getTime();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            cycleReminderTimeDate = CycleAppUtils.eightAmCalendar().getTime();
        }

        return cycleReminderTimeDate;
    }

    public int getDelayCycleAlert() {
        return delayCycleAlert;
    }

    public String getDelayEditText() {
        return delayEditText;
    }

    public String getEndOfFlowEditText() {
        return endOfFlowEditText;
    }

    public int getFertileCycleAlert() {
        return fertileCycleAlert;
    }

    public String getFertileEditText() {
        return fertileEditText;
    }

    /**
     * Despite the "is" prefix, this returns an int alert value like the other six, defaulting to
     * -1.
     */
    public int getIsEndOfFlowAlert() {
        return isEndOfFlowAlert;
    }

    public int getNextCycleAlert() {
        return nextCycleAlert;
    }

    public String getNextCycleEditText() {
        return nextCycleEditText;
    }

    public int getPMSCycleAlert() {
        return PMSCycleAlert;
    }

    public String getPMSEditText() {
        return PMSEditText;
    }

    public int getSafeCycleAlert() {
        return safeCycleAlert;
    }

    public String getSafeEditText() {
        return safeEditText;
    }

    public int getUnsafeCycleAlert() {
        return unsafeCycleAlert;
    }

    public String getUnsafeEditText() {
        return unsafeEditText;
    }

    /**
     * The string is stored unchecked; it must match dd-MMM-yyyy HH:mm for
     * getCycleReminderTimeAsDate to return it rather than the fallback.
     */
    public void setCycleReminderTimeAsString(String cycleReminderTimeAsString) {
        this.cycleReminderTimeAsString = cycleReminderTimeAsString;
    }

    public void setDelayCycleAlert(int delayCycleAlert) {
        this.delayCycleAlert = delayCycleAlert;
    }

    public void setDelayEditText(String delayEditText) {
        this.delayEditText = delayEditText;
    }

    public void setEndOfFlowEditText(String endOfFlowEditText) {
        this.endOfFlowEditText = endOfFlowEditText;
    }

    public void setFertileCycleAlert(int fertileCycleAlert) {
        this.fertileCycleAlert = fertileCycleAlert;
    }

    public void setFertileEditText(String fertileEditText) {
        this.fertileEditText = fertileEditText;
    }

    public void setIsEndOfFlowAlert(int isEndOfFlowAlert) {
        this.isEndOfFlowAlert = isEndOfFlowAlert;
    }

    public void setNextCycleAlert(int nextCycleAlert) {
        this.nextCycleAlert = nextCycleAlert;
    }

    public void setNextCycleEditText(String nextCycleEditText) {
        this.nextCycleEditText = nextCycleEditText;
    }

    public void setPMSCycleAlert(int PMSCycleAlert) {
        this.PMSCycleAlert = PMSCycleAlert;
    }

    public void setPMSEditText(String PMSEditText) {
        this.PMSEditText = PMSEditText;
    }
}
