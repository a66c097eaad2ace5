/*
 * Edits cycle reminders, pill reminders and calendar selection, using three fragments declared in
 * the activity layout; only one is shown at a time. Tab image buttons call setFragment, which
 * shows one fragment, hides the other two, swaps the tab icons, sends an analytics event and
 * refreshes the shown fragment. Yes opens a blocking progress dialog and runs ReminderLoaderTask,
 * which saves through both reminder fragments and writes the reminders via the shared
 * CycleManager, then exits or shows an error toast. No and Back exit right away, and onExit sets
 * CycleManager's back-pressed flag, which onPause reads to set the show-password flag.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.net.URL;

public class RemindersActivity extends Activity implements View.OnClickListener, Utilities
{
    private CycleManager m_CycleManagerInstance;
    private Button      m_NoButton;
    private Button      m_YesButton;
    private ImageView m_CycleReminderButton;
    private ImageView m_PillReminderButton;
    private ImageView m_CalSelectionButton;
    private FontManager m_FontManagerInstance;
    private CycleReminderFragment m_CycleReminderFragment;
    private PillReminderFragment m_PillReminderFragment;
    private CalendarSelectionFragment m_CalSelectionFragment;
    /**
     * Replaced on each setFragment call, which uses one transaction per tab switch.
     */
    FragmentTransaction m_FragmentTransaction;

    /**
     * Distinct tab identifiers compared by setFragment and by the background task; their values
     * matter only in that they differ.
     */
    private static final int Cycle_Reminder_Fragment      = 1001;
    private static final int Pill_Reminder_Fragment       = 1002;
    private static final int Cal_Selection_Fragment       = 1003;
    /**
     * Starts on the cycle reminder tab; onCreate passes this value to setFragment.
     */
    private int m_CurrentFragment = Cycle_Reminder_Fragment;
    /**
     * A new dialog is built on each Yes tap; it is dismissed by the task's onPostExecute or by
     * onPause.
     */
    private Dialog progressBarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminders_activity);
        // The entering activity slides up while the outgoing one stays put.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        m_CycleManagerInstance = CycleManager.getSingletonObject();
        // Clear the back button pressed flag.
        m_CycleManagerInstance.setBackPressed(false);

        m_FontManagerInstance = FontManager.getSingletonObject();
        TextView txtReminderHeader = (TextView) findViewById(R.id.txt_reminder_header);
        txtReminderHeader.setTypeface(m_FontManagerInstance.getCustomFont(this, 1));

        m_NoButton = (Button) findViewById(R.id.but_no);
        m_NoButton.setOnClickListener(this);

        m_YesButton = (Button) findViewById(R.id.but_yes);
        m_YesButton.setOnClickListener(this);

        m_CycleReminderButton = (ImageView) findViewById(R.id.cycle_reminder_button);
        m_CycleReminderButton.setOnClickListener(this);

        m_PillReminderButton = (ImageView) findViewById(R.id.pill_reminder_button);
        m_PillReminderButton.setOnClickListener(this);

        m_CalSelectionButton = (ImageView)findViewById(R.id.cal_selection_button);
        m_CalSelectionButton.setOnClickListener(this);

        // The fragments come from the layout, so they exist once setContentView returns;
        // setFragment and onClick dereference all three without null checks.
        m_CycleReminderFragment =(CycleReminderFragment)getFragmentManager().findFragmentById(R.id.cycle_reminder_fragment);
        m_PillReminderFragment = (PillReminderFragment)getFragmentManager().findFragmentById(R.id.pill_reminder_fragment);
        m_CalSelectionFragment = (CalendarSelectionFragment)getFragmentManager().findFragmentById(R.id.cal_selection_fragment);

        setFragment(m_CurrentFragment);
    }
    /**
     * Records the tab first, so the background task later sees the tab chosen last; a value
     * matching no branch commits an empty transaction.
     */
    private void setFragment(int currentFragment) {
        m_CurrentFragment = currentFragment;
        m_FragmentTransaction = getFragmentManager().beginTransaction();
        if (m_CurrentFragment == Cycle_Reminder_Fragment){
            m_FragmentTransaction.show(m_CycleReminderFragment);
            m_FragmentTransaction.hide(m_PillReminderFragment);
            m_FragmentTransaction.hide(m_CalSelectionFragment);
            // GOOGLE ANALYTICS
            Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
            t.send(new HitBuilders.EventBuilder().setCategory("ui_general").setAction("button_press").setLabel("CycleReminder").build());
            m_CycleReminderButton.setBackgroundResource(R.drawable.tab_icon_cycle_clicked);
            m_PillReminderButton.setBackgroundResource(R.drawable.tab_icon_pill);
            m_CalSelectionButton.setBackgroundResource(R.drawable.tab_icon_calendar);
            // Runs before the transaction is committed, so the fragment is refreshed before its
            // show takes effect.
            m_CycleReminderFragment.refreshCycleReminder();
        }
        else if (m_CurrentFragment == Pill_Reminder_Fragment){
            m_FragmentTransaction.show(m_PillReminderFragment);
            m_FragmentTransaction.hide(m_CycleReminderFragment);
            m_FragmentTransaction.hide(m_CalSelectionFragment);
            // GOOGLE ANALYTICS
            Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
            t.send(new HitBuilders.EventBuilder().setCategory("ui_general").setAction("button_press").setLabel("PillReminder").build());
            m_PillReminderButton.setBackgroundResource(R.drawable.tab_icon_pill_clicked);
            m_CycleReminderButton.setBackgroundResource(R.drawable.tab_icon_cycle);
            m_CalSelectionButton.setBackgroundResource(R.drawable.tab_icon_calendar);
            m_PillReminderFragment.refreshPillReminder();
        }
        else if (m_CurrentFragment ==Cal_Selection_Fragment){
            m_FragmentTransaction.show(m_CalSelectionFragment);
            m_FragmentTransaction.hide(m_CycleReminderFragment);
            m_FragmentTransaction.hide(m_PillReminderFragment);
            // GOOGLE ANALYTICS
            Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
            t.send(new HitBuilders.EventBuilder().setCategory("ui_general").setAction("button_press").setLabel("CalSelection").build());
            m_CalSelectionButton.setBackgroundResource(R.drawable.tab_icon_calendar_clicked);
            m_CycleReminderButton.setBackgroundResource(R.drawable.tab_icon_cycle);
            m_PillReminderButton.setBackgroundResource(R.drawable.tab_icon_pill);
            m_CalSelectionFragment.displayListView();
        }
        // commit schedules the show and hide on the main thread instead of applying them at once.
        m_FragmentTransaction.commit();

    }
    @Override
    public void onStart()
    {
        super.onStart();

        // GOOGLE ANALYTICS
        Tracker t = ((AnalyticsApplication) this.getApplication()).getAnalyticTracker();
        // Sends a screen-view hit each time the activity becomes visible, including when it
        // returns from the background.
        t.setScreenName("Reminders");
        t.send(new HitBuilders.AppViewBuilder().build());

    }
    @Override
    public void onStop()
    {
        super.onStop();
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.but_no:
                // No saves only the title text of both reminder fragments, not the reminders, and
                // writes no file before exiting.
                m_CycleReminderFragment.saveReminderTitleText();
                m_PillReminderFragment.savePillTitleText();
                onExit();
                break;
            case R.id.but_yes:
                // A full-screen, transparent, non-cancelable dialog blocks input while the
                // background task saves.
                progressBarDialog = new Dialog(this);
                progressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                LayoutInflater resetinflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View emailAllLayout = resetinflater.inflate(R.layout.progress_bar_dialog, (ViewGroup) findViewById(R.id.layout_progress_bar));
                progressBarDialog.setContentView(emailAllLayout);
                progressBarDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                progressBarDialog.setCanceledOnTouchOutside(false);
                progressBarDialog.setCancelable(false);
                progressBarDialog.show();
                // SERIAL_EXECUTOR runs queued tasks one at a time in order; the empty URL array is
                // passed because the task reads no input.
                new ReminderLoaderTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});
                break;
            case R.id.cycle_reminder_button:
                setFragment(Cycle_Reminder_Fragment);
                break;
            case R.id.pill_reminder_button:
                setFragment(Pill_Reminder_Fragment);
                break;
            case R.id.cal_selection_button:
                setFragment(Cal_Selection_Fragment);
                break;
        }
    }
    @Override

    public void onPause() {
        super.onPause();
        // Cleared on every pause, whichever way the activity is left.
        m_CycleManagerInstance.setIsSubPageNavigate(false);
        // The flag is true only after onExit, that is after No, Back or a successful save; any
        // other pause sets show-password to true.
        if(m_CycleManagerInstance.getBackPressed()) {
            //Clear Password Variable.
            m_CycleManagerInstance.setShowPassword(false);
        }
        else {
            m_CycleManagerInstance.setShowPassword(true);
        }
        // When the app lock string is non-empty, the activity finishes on any pause, so it is not
        // left on the back stack.
        if(!m_CycleManagerInstance.getAppLockString().equals("")) {
            finish();
        }
        // Dismisses a dialog still showing when the activity pauses; onPostExecute later calls
        // dismiss on the same dialog again.
        if(progressBarDialog != null)
            progressBarDialog.dismiss();
    }

    @Override
    public void onBackPressed()
    {
        onExit();
    }
    public void onExit() {

        //Set Back Click Flag.
        m_CycleManagerInstance.setBackPressed(true);
        finish();
    }
    /**
     * Saves on a worker thread and returns null on success or 1 when an exception was caught.
     */
    class ReminderLoaderTask extends AsyncTask<URL, Integer, Long>
    {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Long doInBackground(URL... urls)
        {
            try {
                // Only the current tab's title is saved by these calls, and the calendar tab saves
                // neither title; both reminders are then saved in every case.
                if (m_CurrentFragment == Cycle_Reminder_Fragment){
                    m_CycleReminderFragment.saveCycleReminderTitleText();
                }
                if (m_CurrentFragment == Pill_Reminder_Fragment){
                    m_PillReminderFragment.savePillReminderTitleText();
                }
                m_CycleReminderFragment.saveCycleReminder();
                m_PillReminderFragment.savePillReminder();
                // The file write comes last so it includes both reminders saved just above.
                m_CycleManagerInstance.writeRemindersToFile(RemindersActivity.this);
            }catch(Exception e){
                e.printStackTrace();
                // Any exception, including one from the file write, becomes this non-null marker,
                // because onPostExecute checks only for non-null.
                return Long.valueOf(1);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {
        }

        @Override
        protected void onPostExecute(Long result)
        {
            // Dismissed first on both paths; on failure the activity stays open so the user can
            // tap Yes again.
            progressBarDialog.dismiss();
            if (result != null) {
                Toast.makeText(RemindersActivity.this, R.string.SomethingWentWrong, Toast.LENGTH_LONG).show();
                return;
            }
            // On success the activity leaves through onExit, the same as Back, so the back-pressed
            // flag is set before onPause reads it.
            onExit();
        }

    }

}
