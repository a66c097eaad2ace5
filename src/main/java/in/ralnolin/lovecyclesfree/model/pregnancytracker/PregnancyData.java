/*
 * Models one pregnancy tracker entry whose dates are kept as yyyy-MM-dd strings. The last
 * menstrual period, due date and end date each have a raw getter and setter, plus an AsDate getter
 * that parses the current string on every call. The setters store text unchecked, so a malformed
 * value only shows up later as a null from the matching AsDate method. Status is an int and sync
 * status a string, and both pass through unchanged.
 */
package in.ralnolin.lovecyclesfree.model.pregnancytracker;

import app.util.CycleAppUtils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class PregnancyData implements IDataModel
{
    private static final long serialVersionUID = 4152881294670373443L;

    @SerializedName("id")
    private String mPregnancyId;

    @SerializedName("lmp")
    private String mLMP = "";

    @SerializedName("due_date")
    private String mDueDate = "";

    @SerializedName("is_due_date_user_entered")
    private String mIsDueDateEntered;

    /**
     * Stays 0 when the JSON lacks "preg_status", since this is a primitive int.
     */
    @SerializedName("preg_status")
    private int mPregStatus;

    @SerializedName("sync_status")
    private String mPregSyncStatus;

    @SerializedName("preg_end_date")
    private String mPregEndDate = "";

    public PregnancyData() {
    }

    public Date getDueDateAsDate() {
        // Null for a null or empty due date and when the text does not start with a yyyy-MM-dd
        // date; the ParseException is printed and swallowed.
        Date dueDate = null;
        if(!TextUtils.isEmpty(mDueDate))
        {
            try
            {
                dueDate = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).parse(mDueDate);

            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        return dueDate;
    }

    public String getDueDate() {
        return this.mDueDate;
    }

    public String getIsDueDateEntered() {
        return this.mIsDueDateEntered;
    }

    public Date getLmpAsDate() {
        // Follows the same rule as getDueDateAsDate, applied to the LMP string.
        Date lmpDate = null;
        if(!TextUtils.isEmpty(mLMP))
        {
            try
            {
                lmpDate = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).parse(mLMP);

            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        return lmpDate;
    }

    public String getLmp() {
        return this.mLMP;
    }

    public Date getPregEndDateAsDate() {
        // Follows the same rule again for the end date, so an empty end date yields null.
        Date date = null;
        if(!TextUtils.isEmpty(this.mPregEndDate))
        {
            try
            {
                date = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).parse(mPregEndDate);

            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        return date;
    }

    public String getPregEndDate() {
        return this.mPregEndDate;
    }

    public int getPregStatus() {
        return this.mPregStatus;
    }

    public String getPregSyncStatus() {
        return this.mPregSyncStatus;
    }

    public String getPregnancyId() {
        return this.mPregnancyId;
    }

    public void setDueDate(String dueDate) {
        this.mDueDate = dueDate;
    }

    public void setIsDueDateEntered(String isDueDateEntered) {
        this.mIsDueDateEntered = isDueDateEntered;
    }

    public void setLmp(String lmp) {
        this.mLMP = lmp;
    }

    public void setPregEndDate(String pregEndDate) {
        this.mPregEndDate = pregEndDate;
    }

    public void setPregStatus(int pregStatus) {
        this.mPregStatus = pregStatus;
    }

    public void setPregSyncStatus(String pregSyncStatus) {
        this.mPregSyncStatus = pregSyncStatus;
    }

    public void setPregnancyId(String pregnancyId) {
        this.mPregnancyId = pregnancyId;
    }
}
