package in.ralnolin.lovecyclesfree.task;

import android.os.AsyncTask;

import java.net.URL;

import in.ralnolin.lovecyclesfree.activity.RemindersActivity;
import in.ralnolin.lovecyclesfree.fragment.CycleReminderFragment;
import in.ralnolin.lovecyclesfree.fragment.PillReminderFragment;

/**
 * The Yes button of the reminder settings: saves the open tab's reminders (1001 cycle, 1002 pill;
 * the calendar tab stores each choice at once), which also sets their alarms again, then closes
 * the screen.
 */
public class SignOutTask extends AsyncTask<URL, Void, Void> {
    private final RemindersActivity activity;
    private final int selectedTab;
    private final CycleReminderFragment cycleFragment;
    private final PillReminderFragment pillFragment;

    public SignOutTask(RemindersActivity activity, int selectedTab, CycleReminderFragment cycleFragment,
                       PillReminderFragment pillFragment) {
        this.activity = activity;
        this.selectedTab = selectedTab;
        this.cycleFragment = cycleFragment;
        this.pillFragment = pillFragment;
    }

    @Override
    protected Void doInBackground(URL... urls) {
        if (selectedTab == 1001) {
            cycleFragment.saveReminderText();
            cycleFragment.saveReminders();
        } else if (selectedTab == 1002) {
            pillFragment.saveReminderText();
            pillFragment.saveSettings();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.close();
    }
}
