/*
 * Applies default reminder settings to each alert type the user has not yet touched. The work runs
 * off the main thread on AsyncTask's serial executor, started by the constructor after it loads
 * the touched flags into the shared CycleManager singleton. The task visits six alert types,
 * marking untouched ones as touched and, for next-cycle, PMS and delay alerts, forcing the value
 * to its default. If anything changed, it fills an empty reminder title, schedules reminder
 * events, and saves the reminders, touched flags and calendar flag.
 */
package in.ralnolin.lovecyclesfree.util;

import android.content.Context;
import android.os.AsyncTask;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleManager;
import in.ralnolin.lovecyclesfree.general.Utilities;

public class DefaultReminders implements Utilities {
    /**
     * Number of alert types walked by the loader task; it must match cases 0 to 5 in
     * enableDefaultRemaindersIfUnTouched.
     */
    public static final int REMAINDER_COUNT = 6;
    /**
     * When those alerts are untouched, the next-cycle, PMS and delay defaults are written into
     * CycleManager; the safe, unsafe and fertile defaults of false describe the off state the
     * other cases expect.
     */
    public static final boolean nextCycleAlertDefault = true;
    public static final boolean safeCycleAlertDefault = false;
    public static final boolean unsafeCycleAlertDefault = false;
    public static final boolean fertileCycleAlertDefault = false;
    public static final boolean pMSCycleAlertDefault = true;
    public static final boolean delayCycleAlertDefault = true;

    private Context mContext;
    private CycleManager m_CycleManagerInstance;
    /**
     * Set by the loader task whenever an alert's touched flag is set. Nothing here resets it, so
     * it stays true after any update since construction.
     */
    public boolean alertUpdated = false;

    public DefaultReminders(Context context)
    {

        mContext = context;
        m_CycleManagerInstance = CycleManager.getSingletonObject(context);
        // Touched flags are loaded before the task starts so the task can skip alerts the user has
        // already set.
        m_CycleManagerInstance.readRemindersTouched(context);
        // SERIAL_EXECUTOR runs queued tasks one at a time, so two instances do not update the
        // reminder settings concurrently.
        new ReminderLoaderTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    class ReminderLoaderTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            for(int loopCounter=0;loopCounter<REMAINDER_COUNT;loopCounter++)
            {
                enableDefaultRemaindersIfUnTouched(loopCounter);
            }
            // Saving happens only when at least one alert was marked touched, so a later run in
            // which every flag is already set writes nothing.
            if(alertUpdated) {
                // An empty title is replaced with the R.string.maya_text string before events are
                // scheduled, so scheduled reminders never get a blank title.
                if(m_CycleManagerInstance.getReminderTitleText().equals(""))
                {
                    m_CycleManagerInstance.setReminderTitleText(mContext.getString(R.string.maya_text));
                }
                // The first exception from scheduling or saving is printed and swallowed, and any
                // writes after the failing call in this block are skipped.
                try
                {
                    m_CycleManagerInstance.setCycleReminderEvent(mContext);
                    m_CycleManagerInstance.writeReminders(mContext);
                    m_CycleManagerInstance.writeRemindersTouched(mContext);
                    m_CycleManagerInstance.writeFlagWriteCalendarEvent(mContext);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    // Alert types: 0 next cycle, 1 safe, 2 unsafe, 3 fertile, 4 PMS, 5 cycle delay
    private void enableDefaultRemaindersIfUnTouched(int cycleEvent)
    {

        // Trace for case 0: an untouched alert that is false gets touched set, alert set to true
        // and alertUpdated set; an untouched alert already true only gets touched and alertUpdated
        // set.
        switch(cycleEvent)
        {
            case 0:
                if(m_CycleManagerInstance.isNextCycleAlertTouched()==false)
                {
                    if(m_CycleManagerInstance.getNextCycleAlert()==nextCycleAlertDefault) {
                        m_CycleManagerInstance.setNextCycleAlertTouched(true);
                        alertUpdated = true;
                    }
                    else
                    {
                        m_CycleManagerInstance.setNextCycleAlertTouched(true);
                        m_CycleManagerInstance.setNextCycleAlert(nextCycleAlertDefault);
                        alertUpdated = true;
                    }
                }
                break;
            case 1:
                // Safe, unsafe and fertile alerts default to off, so an untouched one is marked
                // touched only when it is already on. An untouched alert that is off stays
                // untouched and is checked again on the next run.
                if(m_CycleManagerInstance.isSafeAlertTouched()==false)
                {
                    if(m_CycleManagerInstance.getSafeAlert()) {
                        m_CycleManagerInstance.setSafeAlertTouched(true);
                        alertUpdated = true;
                    }
                }
                break;
            case 2:
                if(m_CycleManagerInstance.isUnsafeAlertTouched()==false)
                {
                    if(m_CycleManagerInstance.getUnsafeAlert()) {
                        m_CycleManagerInstance.setUnsafeAlertTouched(true);
                        alertUpdated = true;
                    }
                }
                break;
            case 3:
                if(m_CycleManagerInstance.isFertileAlertTouched()==false)
                {
                    if(m_CycleManagerInstance.getFertileAlert()) {
                        m_CycleManagerInstance.setFertileAlertTouched(true);
                        alertUpdated = true;
                    }
                }
                break;
            case 4:
                if(m_CycleManagerInstance.isPMSAlertTouched()==false)
                {
                    // PMS and delay alerts follow the next-cycle pattern: both branches mark the
                    // alert touched, and the else branch also forces the default of true.
                    if(m_CycleManagerInstance.getPMSAlert()==pMSCycleAlertDefault) {
                        m_CycleManagerInstance.setPMSAlertTouched(true);
                        alertUpdated = true;
                    }
                    else
                    {
                        m_CycleManagerInstance.setPMSAlertTouched(true);
                        m_CycleManagerInstance.setPMSAlert(pMSCycleAlertDefault);
                        alertUpdated = true;
                    }
                }
                break;
            case 5:
                if(m_CycleManagerInstance.isCycleDelayAlertTouched()==false)
                {
                    if(m_CycleManagerInstance.getCycleDelayAlert()==delayCycleAlertDefault) {
                        m_CycleManagerInstance.setCycleDelayAlertTouched(true);
                        alertUpdated = true;
                    }
                    else
                    {
                        m_CycleManagerInstance.setCycleDelayAlertTouched(true);
                        m_CycleManagerInstance.setCycleDelayAlert(delayCycleAlertDefault);
                        alertUpdated = true;
                    }
                }
                break;
        }
    }
}
