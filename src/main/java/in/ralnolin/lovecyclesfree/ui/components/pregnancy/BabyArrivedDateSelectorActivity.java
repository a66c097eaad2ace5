/*
 * Lets the user pick a date on a calendar view; the view reports each pick through onDateSelected,
 * which keeps the last non-null one. Done refuses to finish without a date. When the screen was
 * opened with BabyArrivedKey set to "BabyArrivedDetailsValue", it sends the date to
 * BirthDetailsActivity under "date" and then closes.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.PregnancyCalendarCommonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import listeners.DateSelectionListener;

import java.util.Calendar;

public class BabyArrivedDateSelectorActivity extends BaseActivity implements DateSelectionListener, View.OnClickListener
{
    /**
     * Starts as "", and getStringExtra may replace it with null. The constant-first equals in
     * onClick handles both cases as not matching.
     */
    private String arrivedKey = "";
    private Calendar selectedDate;
    private CommonPassiveDialogView passiveDialogView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_arrived_date_selector);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        if(getIntent()!=null)
            arrivedKey = getIntent().getStringExtra("BabyArrivedKey");
        TextView headerText = findViewById(R.id.activity_header_text);
        headerText.setTypeface(titleTypeface);
        headerText.setText(getResources().getString(R.string.ChooseHeaderText));
        ImageView doneButton = findViewById(R.id.activity_title_right_button);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(this);
        ImageView backButton = findViewById(R.id.activity_title_left_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        PregnancyCalendarCommonView calendarCommonView = findViewById(R.id.calendar_view);
        // Passes this activity to the calendar view.
        calendarCommonView.initCalendar(this,4,null);
        passiveDialogView = findViewById(R.id.common_passive_dialog_view);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ImageView bgImage = findViewById(R.id.image_view);
        themeHelper.applyBackground(bgImage);
    }

    @Override
    public void onDateSelected(Calendar date)
    {
        // Null dates are ignored, so an earlier valid selection is kept.
        if(date!=null)
            this.selectedDate = date;
    }

    private void showErrorMessage(String msg)
    {
        passiveDialogView.showMessage(msg);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.activity_title_left_button: //Back Click Event Handling
                closeActivity();
                break;

            case R.id.activity_title_right_button: //Done Click Event Handling
                if(selectedDate!=null)
                {
                    // Only callers that pass the expected key get the date sent back; any other
                    // caller just sees the screen close.
                    if("BabyArrivedDetailsValue".equals(arrivedKey))
                    {
                        Intent intent = new Intent(this,BirthDetailsActivity.class);
                        intent.putExtra("date",selectedDate);
                        NavigationIntents.startIntentWithAppLock(this,intent,true);
                    }
                    closeActivity();
                    break;
                }
                showErrorMessage(getResources().getString(R.string.PleaseSelectDate));
                break;


        }
    }

    /**
     * Calls closeActivity after the default back handling.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        closeActivity();
    }
}
