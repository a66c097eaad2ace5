/*
 * Keeps the daily reminder time as yyyy-MM-dd HH:mm text, along with three int alert values for
 * tips, predicted mood and predicted symptoms, each defaulting to -1. getDailyReminderTimeAsDate
 * parses that text and falls back to the eightAmCalendar() time when it is empty or does not
 * parse.
 */
package in.ralnolin.lovecyclesfree.model.reminder;

import app.util.CycleAppUtils;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.Date;
import java.util.Locale;

public class DailyReminder implements IDataModel
{
    private static final long serialVersionUID = 5735791691448060112L;

    @Expose
    @SerializedName("daily_reminder_time")
    private String dailyReminderTimeAsString = CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm",Locale.US).format(CycleAppUtils.eightAmCalendar().getTime());

    @Expose
    @SerializedName("tips_reminder_alert")
    private int tipsReminderAlert = -1;

    @Expose
    @SerializedName("predicted_mood_reminder_alert")
    private int predictedMoodReminderAlert = -1;

    @Expose
    @SerializedName("predicted_symptom_reminder_alert")
    private int predictedSymptomReminderAlert = -1;

    public DailyReminder()
    {

    }
    public Date getDailyReminderTimeAsDate()
    {
        Date dailyReminderTimeDate ;
        // Any exception, not only a parse failure, is printed and replaced by the fallback, so a
        // bad string gives callers a Date instead of an exception.
        try
        {
            if(!TextUtils.isEmpty(dailyReminderTimeAsString))
            {
                dailyReminderTimeDate = CycleAppUtils.createDateFormat("yyyy-MM-dd HH:mm",Locale.US).parse(dailyReminderTimeAsString);

            } else
            {
                dailyReminderTimeDate = CycleAppUtils.eightAmCalendar().getTime();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            dailyReminderTimeDate = CycleAppUtils.eightAmCalendar().getTime();
        }

        return dailyReminderTimeDate;
    }

    public int getPredictedMoodReminderAlert() {
        return predictedMoodReminderAlert;
    }

    public int getPredictedSymptomReminderAlert() {
        return predictedSymptomReminderAlert;
    }

    public int getTipsReminderAlert() {
        return tipsReminderAlert;
    }

    /**
     * Stored unchecked; text not in yyyy-MM-dd HH:mm later yields the fallback time.
     */
    public void setDailyReminderTimeAsString(String dailyReminderTimeAsString) {
        this.dailyReminderTimeAsString = dailyReminderTimeAsString;
    }

    public void setPredictedMoodReminderAlert(int predictedMoodReminderAlert) {
        this.predictedMoodReminderAlert = predictedMoodReminderAlert;
    }

    public void setPredictedSymptomReminderAlert(int predictedSymptomReminderAlert) {
        this.predictedSymptomReminderAlert = predictedSymptomReminderAlert;
    }

    public void setTipsReminderAlert(int tipsReminderAlert) {
        this.tipsReminderAlert = tipsReminderAlert;
    }
}
