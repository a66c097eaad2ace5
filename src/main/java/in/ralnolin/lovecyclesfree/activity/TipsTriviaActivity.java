/*
 * Tips and trivia screen: it shows today's date with a background coloured by the predicted cycle
 * stage and hosts a TipsFragment below it. Today's date is set to midnight and checked against the
 * active account's cycle start and end dates to get that stage. The back button and the system
 * back both close the screen, and the info button opens the tips info page through the app lock
 * helper.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.AnalyticsEvents;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.tips.TipsInfoActivity;
import in.ralnolin.lovecyclesfree.fragment.TipsFragment;
import app.util.NavigationIntents;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TipsTriviaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Despite the names, monthText shows the day of the month, yearText the month abbreviation,
     * and dayText only carries the stage background.
     */
    private TextView monthText;
    private TextView dayText;
    private TextView yearText;
    private ImageView backImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_trivia);
        ImageView imageButton = (ImageView) findViewById(R.id.back_button);
        imageButton.setOnClickListener(this);

        monthText = (TextView) findViewById(R.id.month_text);
        monthText.setTypeface(regularFont);
        dayText = (TextView) findViewById(R.id.day_text);
        dayText.setTypeface(regularFont);
        yearText = (TextView) findViewById(R.id.year_text);
        yearText.setTypeface(regularFont);
        backImage = (ImageView) findViewById(R.id.tips_page_image_view);

        //ImageButton
        ImageView butInfo = (ImageView) findViewById(R.id.but_tips_info);
        butInfo.setOnClickListener(this);

        // The date and stage are set once here, so they are not refreshed if the screen stays open
        // past midnight.
        updateDate();

        showTipsFragment();

        AnalyticsEvents.sendScreenView("TipsTriviaPage", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme background is applied on every resume, so a theme change shows when the user
        // comes back.
        themeManager.applyBackground(backImage);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    }

    @Override
    public void onBackPressed() {
        // System back does the same as the back button.
        closeActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                closeActivity();
                break;
            case R.id.but_tips_info:
                Intent intent = new Intent(this, TipsInfoActivity.class);
                // The info page is opened through the app lock helper rather than with a plain
                // startActivity.
                NavigationIntents.startIntentWithAppLock(this, intent, true);
                break;
            default:
                break;
        }
    }

    private void updateDate() {
        Calendar calendar = Calendar.getInstance();
        // Clearing the time makes today midnight, so it can be compared with stored cycle dates by
        // day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date selectedDate = calendar.getTime();
        String accountName = PreferenceUtils.getString(this, "ActiveAccount", "");
        // The map is read by the keys StartDate and EndDate; the end dates are passed as the
        // second list to the prediction.
        Map<String, List<Date>> dateListMap = cycleTracker.getStartAndEndDates(this, accountName);
        List<Date> startDatesList = dateListMap.get("StartDate");
        List<Date> ovDatesList = dateListMap.get("EndDate");
        // The returned stage type selects the background drawable for the date badge below.
        int selectedDateType = cycleTracker.getPredictionStatus(selectedDate, startDatesList, ovDatesList);
        // Both formats use the app's configured locale, so the month abbreviation follows the app
        // language.
        SimpleDateFormat mSdf = CycleAppUtils.createDateFormat("dd", appConfig.getLocale(this));
        monthText.setText(mSdf.format(selectedDate));
        dayText.setBackgroundResource(CycleAppUtils.getCycleStageInfo(this, selectedDateType).getBackgroundResId());
        mSdf = CycleAppUtils.createDateFormat("MMM", appConfig.getLocale(this));
        yearText.setText(mSdf.format(selectedDate));
    }

    private void showTipsFragment() {
        TipsFragment tipsFragment = new TipsFragment();
        // The fragment is added under a tag into the tips container.
        replaceFragment(R.id.tips_trivia_container, tipsFragment, "TipsFragment");
    }
}
