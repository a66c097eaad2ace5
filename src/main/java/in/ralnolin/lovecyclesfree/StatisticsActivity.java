/*
 * Shows cycle statistics read from the shared CycleManager singleton: the next expected start
 * date, the delay, the cycle count, and the average, longest and shortest cycle. onCreate obtains
 * the singletons, binds the views and applies fonts through initialize, then fills the values with
 * displayStatistic. onResume refills them each time the screen returns to the front. Leaving
 * through the back arrow or the back key goes through onExit, which sets the manager's
 * back-pressed flag before finishing. onPause reads that flag to set the show-password flag, and
 * finishes the screen when an app-lock string is set.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import in.ralnolin.lovecyclesfree.general.FontManager;

/**
 * <h1> Statistic Page for the Application</h1>
 */
public class StatisticsActivity extends Activity implements Utilities {

    /**
     * Value views written by displayStatistic; they stay null until initialize has run.
     */
    private TextView        m_txtAverageVal, m_txtDelayVal, m_txtDelayLongVal;
    private TextView        m_txtNextVal, m_txtCycNumberVal,m_txtDelayShortVal;
    private FontManager     m_FontManagerInstance       = null;
    private ImageView       m_BackButton				= null;
    private CycleManager    m_CycleManagerInstance      = null;

    /**
     * The order of steps matters: the singletons must be set before initialize uses them, and
     * initialize must bind the value views before displayStatistic writes to them, or a
     * NullPointerException follows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistic_activity);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        m_CycleManagerInstance = CycleManager.getSingletonObject();
        m_FontManagerInstance = FontManager.getSingletonObject();
		initialize();
        displayStatistic();
    }

    /**
     * Clears the back-pressed flag on every return to the front, so onPause sees true only when
     * onExit ran during this visit.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        m_CycleManagerInstance.setBackPressed(false);
        displayStatistic();
    }

    /**
     * Sends a screen view named "Statistics" on every start; the cast requires the application
     * object to be an AnalyticsApplication.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        //Get a Tracker
        Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
        t.setScreenName("Statistics");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
    /**
     * To get the instance of the view layout
     * elements of the Statistic Activity
     */

    public void initialize(){

        m_CycleManagerInstance.setBackPressed(false);

        TextView txt_header = (TextView) findViewById(R.id.txt_statistic_header);
        txt_header.setTypeface(m_FontManagerInstance.getCustomFont(this, 1));

        m_BackButton		= (ImageView) findViewById(R.id.back_button);
        // The back arrow takes the same path as the hardware back key, so both set the
        // back-pressed flag.
        m_BackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onExit();
            }
        });

        // Label views use font style 2, while the header uses style 1.
        TextView txt_statistic_view1 = (TextView) findViewById(R.id.txt_statistic_view1);
        txt_statistic_view1.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        TextView txt_statistic_view2 = (TextView) findViewById(R.id.txt_statistic_view2);
        txt_statistic_view2.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        TextView txt_statistic_view3 = (TextView) findViewById(R.id.txt_statistic_view3);
        txt_statistic_view3.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        TextView txt_statistic_view4 = (TextView) findViewById(R.id.txt_statistic_view4);
        txt_statistic_view4.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        TextView txt_statistic_view5 = (TextView) findViewById(R.id.txt_statistic_view5);
        txt_statistic_view5.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        TextView txt_statistic_view6 = (TextView) findViewById(R.id.txt_statistic_view6);
        txt_statistic_view6.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        m_txtNextVal = (TextView) findViewById(R.id.txt_next_val);
        m_txtNextVal.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        m_txtDelayVal = (TextView) findViewById(R.id.txt_delay_val);
        m_txtDelayVal.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        m_txtCycNumberVal = (TextView) findViewById(R.id.txt_cycNumber_val);
        m_txtCycNumberVal.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        m_txtAverageVal = (TextView) findViewById(R.id.txt_average_val);
        m_txtAverageVal.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        m_txtDelayLongVal = (TextView) findViewById(R.id.txt_delayLong_val);
        m_txtDelayLongVal.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        m_txtDelayShortVal = (TextView) findViewById(R.id.txt_delayShort_val);
        m_txtDelayShortVal.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
    }

    /**
     * To view the Statistics for the saved Data
     * according to the values required for calculation
     */

    public void displayStatistic(){
        Date dtStart = m_CycleManagerInstance.getStartDate();
        Calendar calInstance = Calendar.getInstance();
        Resources res = getResources();
        // The suffix is appended directly to each number with no separator, so any spacing must
        // come from the resource text.
        String strDays = res.getString(R.string.txt_statistic_view7);
        int iRetVal;
        // Uses the device locale, so the month abbreviation in the next-date text follows the
        // system language.
        SimpleDateFormat sdFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        // Date objects are compared by their millisecond values, because == on the objects
        // themselves would compare references.
        if(dtStart.getTime() == m_CycleManagerInstance.getDefaultDate().getTime()){
            m_txtNextVal.setText(res.getString(R.string.txt_statistic_nextcycle_value));
        } else{
            iRetVal = m_CycleManagerInstance.getAvgCycleTime();
            // The next date is the start date plus the average cycle length in days. For example,
            // an average of 28 gives the date 28 days after the start, and Calendar.add carries
            // the result over month and year ends.
            calInstance.setTime(dtStart);
            calInstance.add(Calendar.DATE, iRetVal);
            m_txtNextVal.setText(sdFormatter.format(calInstance.getTime()));
        }
        // The delay is written unconditionally, even when no start date exists.
        iRetVal = m_CycleManagerInstance.getCycleStartDelay();
        m_txtDelayVal.setText(Integer.toString(iRetVal) + strDays);
        // This must run after the next-date and delay texts are set, because a paused cycle
        // overwrites both with the same progress text.
        if(m_CycleManagerInstance.isCyclePaused()){
            m_txtNextVal.setText(res.getString(R.string.txt_duration_progress1));
            m_txtDelayVal.setText(res.getString(R.string.txt_duration_progress1));
        }
        // The cycle count is shown as returned, even when no start date exists.
        iRetVal = m_CycleManagerInstance.getNoOfCycles();
        m_txtCycNumberVal.setText(Integer.toString(iRetVal));
        // The average is read again because iRetVal now holds the cycle count.
        iRetVal = m_CycleManagerInstance.getAvgCycleTime();
        if(dtStart.getTime() == m_CycleManagerInstance.getDefaultDate().getTime()){
            m_txtAverageVal.setText( Integer.toString(0) + strDays);
        } else{
            m_txtAverageVal.setText(Integer.toString(iRetVal) + strDays);
        }
        iRetVal = m_CycleManagerInstance.getLongestCycle();
        if(dtStart.getTime() == m_CycleManagerInstance.getDefaultDate().getTime()){
            m_txtDelayLongVal.setText(Integer.toString(0) + strDays);
        } else{
            m_txtDelayLongVal.setText( Integer.toString(iRetVal) + strDays);
        }
        iRetVal = m_CycleManagerInstance.getShortestCycle();
        if(dtStart.getTime() == m_CycleManagerInstance.getDefaultDate().getTime()){
            m_txtDelayShortVal.setText(Integer.toString(0) + strDays);
        } else{
            m_txtDelayShortVal.setText( Integer.toString(iRetVal) + strDays);
        }
    }

    /**
     * Leaving through onExit sets show-password to false. Any other pause, such as opening another
     * app, sets it to true.
     */
    @Override
    public void onPause(){
        super.onPause();
        m_CycleManagerInstance.setIsSubPageNavigate(false);
        if(m_CycleManagerInstance.getBackPressed()){
            m_CycleManagerInstance.setShowPassword(false);
        } else{
            m_CycleManagerInstance.setShowPassword(true);
        }

        // With a non-empty app-lock string, every pause finishes this screen, so it is rebuilt
        // rather than resumed.
        if(!m_CycleManagerInstance.getAppLockString().equals("")){
            finish();
        }
    }

    @Override
    public void onBackPressed(){
        onExit();
    }

    /**
     * Sets the flag before finish(), so the onPause that follows sees it as true.
     */
    public void onExit(){
        m_CycleManagerInstance.setBackPressed(true);
        finish();
    }
}
